/*
 * Adapts an InputStream into an OkHttp request body with a caller-given media type and length,
 * copying the whole stream into the request sink when OkHttp writes the body.
 */
package app.net;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Okio;

import java.io.IOException;
import java.io.InputStream;

class InputStreamRequestBody extends RequestBody {
    private final long length;
    private final InputStream stream;
    private final MediaType mediaType;

    /**
     * @param length <0表示未知
     */
    InputStreamRequestBody(MediaType mediaType, long length, InputStream stream) {
        this.length = length;
        this.stream = stream;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(okio.BufferedSink bufferedSink) throws IOException {

        // Closing the Okio source also closes the wrapped stream, so after one write the stream is
        // consumed and closed.
        okio.Source source = null;
        try {
            source = Okio.source(stream);
            bufferedSink.writeAll(source);
        } finally {
            okhttp3.internal.Util.closeQuietly(source);
        }
    }
}
