/*
 * Builds a POST whose body is a fixed string with a given media type. A null content is rejected
 * in the constructor, and a null media type falls back to plain text in UTF-8, so buildBody always
 * has both values.
 */
package pu.pdf.doc.share.net.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

/**
 * 自定义请求
 */
public class RawBodyRequest extends BaseRequest {

    private String content;
    private MediaType mediaType;
    private static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8"); //default as text

    public RawBodyRequest(String url, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType) {
        super(url, params, headers);
        this.content = content;
        this.mediaType = mediaType;

        // This check runs after super, so the base constructor's URL check comes first.
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null");
        }

        if (mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    protected Request toRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }

    @Override
    protected RequestBody buildBody() {
        return RequestBody.create(mediaType, content);
    }
}
