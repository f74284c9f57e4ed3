package app.api;

/**
 * An HTTP implementation: makes clients that run requests.
 */
public interface HttpStack {
    HttpClient newHttpClient();
}
