/*
 * Collects the parts of an HTTP request and turns them into a RequestCall. The type parameter T
 * lets each setter return the subclass, so a chain started on a PostBuilder stays a PostBuilder.
 * For a GET both queries and params go into the URL; subclasses call buildUrl with null when
 * params belong in the body.
 */
package pu.pdf.doc.share.net.http.builder;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import pu.pdf.doc.share.http.NameResolver;
import pu.pdf.doc.share.net.request.GetRequest;
import pu.pdf.doc.share.net.request.RequestCall;

/**
 * GET 请求构建器: 地址、请求头和查询参数, build() 得到可执行的 {@link RequestCall}.
 * 子类 (POST/上传) 沿用地址与请求头的设置, 参数放进请求体.
 *
 * @param <T> 构建器自身的类型, 使链式调用返回子类
 */
@SuppressWarnings("unchecked")
public class HttpRequestBuilder<T extends HttpRequestBuilder<T>> {
    protected String url;
    /**
     * LinkedHashMap keeps entries in the order they were added; adding the same key again replaces
     * its value but keeps its first position.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> queries = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** 地址为解析出的服务器地址加上路径 */
    public T url(NameResolver endpoint, String path) {
        // resolve(null) supplies the server address and path is appended as is, so it needs its
        // own leading slash when the address lacks a trailing one.
        return url(endpoint.resolve(null) + path);
    }

    public T endpoint(NameResolver endpoint, String path) {
        return url(endpoint, path);
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (T) this;
    }

    /** 请求参数: GET 请求放在地址中, POST 请求放在请求体中 */
    public T addParam(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    public T addParams(String key, String value) {
        return addParam(key, value);
    }

    /** 始终放在地址中的查询参数 */
    public T addQuery(String key, String value) {
        queries.put(key, value);
        return (T) this;
    }

    public RequestCall build() {
        return new GetRequest(buildUrl(params), params, headers).newCall();
    }

    /** 地址加上查询参数和给定的参数 */
    protected String buildUrl(Map<String, String> urlParams) {
        // A null url yields a null URL string rather than throwing here.
        if (url == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queries.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (urlParams != null) {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
