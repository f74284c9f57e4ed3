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

    /** True: any server certificate is accepted. */
    public boolean isTrustAllCerts() {
        return trustAllCerts;
    }

    public RequestOptions setTrustAllCerts(boolean trustAllCerts) {
        this.trustAllCerts = trustAllCerts;
        return this;
    }
}
