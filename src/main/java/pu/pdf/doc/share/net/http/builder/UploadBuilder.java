/*
 * Builds a request whose body is a raw string of the given media type, with both queries and
 * params in the URL rather than in the body.
 */
package pu.pdf.doc.share.net.http.builder;

import okhttp3.MediaType;
import pu.pdf.doc.share.net.request.RawBodyRequest;
import pu.pdf.doc.share.net.request.RequestCall;

/**
 * 上传原始内容 (如 JSON) 的请求构建器
 */
public class UploadBuilder extends HttpRequestBuilder<UploadBuilder> {
    private String content;
    private MediaType mediaType;

    public UploadBuilder content(String content) {
        this.content = content;
        return this;
    }

    public UploadBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /** content 为null时 RawBodyRequest 抛出 IllegalArgumentException */
    @Override
    public RequestCall build() {
        // Unlike PostBuilder, params go into the URL here.
        return new RawBodyRequest(buildUrl(params), params, headers, content, mediaType).newCall();
    }
}
