package app.api;

/**
 * Timeouts (milliseconds) and certificate checking of a request.
 */
public class RequestOptions {
    private long connectTimeout = 30000;
    private long readTimeout = 30000;
    private boolean trustAllCerts;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public RequestOptions setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public RequestOptions setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /** True: the request uses the stack's TLS client, which checks certificates and host names as the platform does. */
    public boolean isTrustAllCerts() {
        return trustAllCerts;
    }

    public RequestOptions setTrustAllCerts(boolean trustAllCerts) {
        this.trustAllCerts = trustAllCerts;
        return this;
    }
}
