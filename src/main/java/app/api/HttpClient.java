package app.api;

import java.io.IOException;
import java.util.Map;

/**
 * Runs one HTTP request and returns its response.
 */
public interface HttpClient {

    /**
     * @param method "Get", "Post", "Put" or "Delete"
     * @param data   the body, or null for none
     */
    HttpResponse request(String url, String method, RequestData data, Map<String, String> headers,
                         RequestOptions options) throws IOException;
}
