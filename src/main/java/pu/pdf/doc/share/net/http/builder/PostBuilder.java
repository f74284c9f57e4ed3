/*
 * Builds a POST in one of two forms: a raw body with the given media type when content has been
 * set, otherwise a multipart form. In both forms the URL carries only the queries.
 */
package pu.pdf.doc.share.net.http.builder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import pu.pdf.doc.share.net.request.MultipartRequest;
import pu.pdf.doc.share.net.request.RawBodyRequest;
import pu.pdf.doc.share.net.request.RequestCall;

/**
 * POST 请求构建器: 设置了 content 时发送原始内容, 否则参数、表单字段和文件作为 multipart 表单发送.
 */
public class PostBuilder extends HttpRequestBuilder<PostBuilder> {
    private final Map<String, Object> formParams = new LinkedHashMap<>();
    private String content;
    private MediaType mediaType;

    public PostBuilder addFormParam(String key, String value) {
        formParams.put(key, value);
        return this;
    }

    public PostBuilder addFile(String key, File file) {
        formParams.put(key, file);
        return this;
    }

    public PostBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Any non-null content, even an empty string, takes this branch and drops the form fields
        // and files.
        if (content != null) {
            return new RawBodyRequest(buildUrl(null), params, headers, content, mediaType).newCall();
        }
        // Form fields and files are added after params, so a formParams key equal to a param key
        // overrides it in the form.
        Map<String, Object> form = new LinkedHashMap<>(params);
        form.putAll(formParams);
        return new MultipartRequest(buildUrl(null), params, headers, form).newCall();
    }
}
