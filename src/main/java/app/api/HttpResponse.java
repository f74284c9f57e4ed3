package app.api;

import java.io.IOException;

/**
 * Status, headers and body text of an HTTP response.
 */
public interface HttpResponse {
    int getStatusCode();

    String getHeader(String name);

    String getBody() throws IOException;
}
