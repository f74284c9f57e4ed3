/*
 * Holds one request body in one of three forms, picked by the static factory used: each factory
 * fills only its own field and leaves the other two null, and isJson, isRaw or isStream tells a
 * client which getter to read.
 */
package app.api;

import java.io.InputStream;

/**
 * A request body: JSON text, raw text of a content type, or a stream of a content type and
 * length.
 */
public class RequestData {
    private final String json;
    private final String raw;
    private final InputStream stream;
    private final String contentType;
    private final long contentLength;

    private RequestData(String json, String raw, InputStream stream, String contentType, long contentLength) {
        this.json = json;
        this.raw = raw;
        this.stream = stream;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    public static RequestData ofJson(String json) {
        // JSON bodies always carry the UTF-8 JSON content type and record -1 as their length, as
        // raw text bodies do.
        return new RequestData(json, null, null, "application/json; charset=utf-8", -1);
    }

    public static RequestData ofRaw(String raw, String contentType) {
        return new RequestData(null, raw, null, contentType, -1);
    }

    /**
     * Only stream bodies take a length from the caller, which may pass -1 when the size is not
     * known.
     */
    public static RequestData ofStream(InputStream stream, String contentType, long contentLength) {
        return new RequestData(null, null, stream, contentType, contentLength);
    }

    public boolean isJson() {
        return json != null;
    }

    public boolean isRaw() {
        return raw != null;
    }

    public boolean isStream() {
        return stream != null;
    }

    public String getJson() {
        return json;
    }

    public String getRaw() {
        return raw;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getContentType() {
        return contentType;
    }

    /** -1 when unknown. */
    public long getContentLength() {
        return contentLength;
    }
}
