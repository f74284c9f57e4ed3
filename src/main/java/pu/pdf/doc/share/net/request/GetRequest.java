/*
 * Builds a GET request: buildBody returns null, and toRequest ignores the body it is given, using
 * only the URL and headers already set.
 */
package pu.pdf.doc.share.net.request;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

/**
 * Get请求
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url, Map<String, String> params, Map<String, String> headers) {
        super(url, params, headers);
    }

    @Override
    protected Request toRequest(RequestBody body) {
        return requestBuilder.get().build();
    }

    @Override
    protected RequestBody buildBody() {
        return null;
    }
}
