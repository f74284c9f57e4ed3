/*
 * Holds the URL, params and headers shared by every request type and turns them into an OkHttp
 * Request. The constructor loads the URL and headers into the builder right away. createRequest
 * then asks the subclass for a body, lets the subclass wrap it for progress, and passes the result
 * to toRequest. newCall wraps this request in a RequestCall, which is what later triggers
 * createRequest.
 */
package pu.pdf.doc.share.net.request;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

import pu.pdf.doc.share.net.http.callback.DownloadCallback;

/**
 * 请求基类
 */
abstract class BaseRequest {

    protected String url;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Request.Builder requestBuilder = new Request.Builder();

    protected BaseRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        // The fields are assigned before this check, but a null URL aborts construction, so no
        // instance ever holds one.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }

        setup();
    }

    private void addHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // With null or empty headers the builder's headers are left as they are.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }

            requestBuilder.headers(builder.build());
        }
    }

    private void setup() {
        requestBuilder.url(url);
        addHeaders();
    }

    public RequestCall newCall() {
        return new RequestCall(this);
    }

    public Request createRequest(DownloadCallback callback) {
        RequestBody requestBody = buildBody();
        requestBody = wrapBody(requestBody, callback);

        return toRequest(requestBody);
    }

    /**
     * create raw request
     */
    protected abstract Request toRequest(RequestBody body);

    /**
     * create raw body
     */
    protected abstract RequestBody buildBody();

    /**
     * wrapper a progress body
     */
    protected RequestBody wrapBody(RequestBody body, DownloadCallback callback) {
        // The base version ignores the callback, so no progress is reported unless a subclass
        // overrides this.
        return body;
    }
}
