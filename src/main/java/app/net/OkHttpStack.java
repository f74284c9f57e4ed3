/*
 * Implements HttpStack on OkHttp. Each HttpClient it hands out maps a method name and RequestData
 * onto an OkHttp request, executes it synchronously and wraps the response for status, header and
 * body access. Two builders are kept, one default and one with its own SSL socket factory and host
 * check. Each request picks one by its options, sets timeouts on it and builds a client from it.
 */
package app.net;

import app.api.HttpClient;
import app.api.HttpResponse;
import app.api.HttpStack;
import app.api.RequestData;
import app.api.RequestOptions;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class OkHttpStack implements HttpStack {
    /**
     * Builder with OkHttp's default TLS settings, used when the request options do not set
     * isTrustAllCerts.
     */
    private final OkHttpClient.Builder plainBuilder;
    private final OkHttpClient.Builder sslBuilder;

    OkHttpStack() {
        plainBuilder = new OkHttpClient.Builder();
        final TrustAllManager trustManager = new TrustAllManager();
        // OkHttp takes the trust manager alongside the socket factory, so the same instance goes
        // to both; host names are checked by OkHttp's own verifier.
        sslBuilder = new OkHttpClient.Builder().sslSocketFactory(createSslSocketFactory(trustManager), trustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
                    }
                });
    }

    /**
     * Builds a TLS SSLContext around the given manager with a fresh SecureRandom and no key
     * managers; on any exception it prints the stack trace and returns null.
     */
    private static SSLSocketFactory createSslSocketFactory(TrustAllManager trustAllManager) {
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());
            return ctx.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Server chains go to the platform default trust manager and pass only when it accepts them;
     * accepted issuers come from it as well.
     */
    private static class TrustAllManager implements X509TrustManager {
        private final X509TrustManager platform;

        TrustAllManager() {
            try {
                // Initialising with a null KeyStore loads the platform's default trusted
                // certificates; the first manager returned is cast to X509TrustManager, and any
                // setup failure becomes an IllegalStateException.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                platform = (X509TrustManager) factory.getTrustManagers()[0];
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    }

    @Override
    public HttpClient newHttpClient() {
        return new HttpClient() {
            private okhttp3.Call call;

            @Override
            public HttpResponse request(String url,
                                        String method,
                                        RequestData data,
                                        Map<String, String> headers,
                                        RequestOptions options) throws IOException {
                OkHttpClient.Builder builder;
                // The chosen builder is shared by the stack, so the timeouts set below stay on it
                // for later requests until they are set again.
                if (options.isTrustAllCerts())
                    builder = sslBuilder;
                else
                    builder = plainBuilder;
                OkHttpClient client = builder.readTimeout(options.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .connectTimeout(options.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .build();
                // Matching is case-sensitive: "Post" maps to POST, while "POST", "post" or an
                // unlisted name such as "Patch" falls back to GET; a null method throws
                // NullPointerException at the switch.
                String m = "GET";
                switch (method) {
                    case "Put":
                        m = "PUT";
                        break;
                    case "Post":
                        m = "POST";
                        break;
                    case "Delete":
                        m = "DELETE";
                        break;
                }
                final Request.Builder requestBuilder = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers));
                // Body kind is tested in the order stream, JSON, raw; if none of these flags is
                // set, no method is applied and the request stays OkHttp's default GET.
                if (data != null) {
                    if (data.isStream()) {
                        requestBuilder.method(m, new InputStreamRequestBody(MediaType.parse(data.getContentType()),
                                data.getContentLength(), data.getStream()));
                    } else if (data.isJson()) {
                        requestBuilder.method(m, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                data.getJson()));
                    } else if (data.isRaw()) {
                        requestBuilder.method(m, RequestBody.create(MediaType.parse(data.getContentType()), data.getRaw()));
                    }
                } else {
                    // Without data, POST and PUT get an empty body because OkHttp rejects those
                    // methods with a null body, while GET and DELETE are sent without one.
                    requestBuilder.method(m, m.equals("POST") || m.equals("PUT")
                            ? RequestBody.create(null, new byte[0]) : null);
                }
                // Runs on the calling thread and blocks until the response arrives; network
                // failures surface as IOException.
                final Response response = (call = client.newCall(requestBuilder.build())).execute();
                return new OkHttpResponse(response);
            }
        };
    }

    private class OkHttpResponse implements HttpResponse {

        private final Response response;

        public OkHttpResponse(Response response) {
            this.response = response;
        }

        @Override
        public int getStatusCode() {
            return this.response.code();
        }

        @Override
        public String getBody() throws IOException {
            // Reads the whole body into a string and closes it; a response without a body gives
            // "". OkHttp bodies can be consumed once, so a second call does not return the text
            // again.
            return response.body() == null ? "" : response.body().string();
        }

        @Override
        public String getHeader(String name) {
            return response.header(name);
        }
    }
}
