package app.net;

import app.api.HttpClient;
import app.api.HttpResponse;
import app.api.HttpStack;
import app.api.RequestData;
import app.api.RequestOptions;

import i.a0;
import i.b0;
import i.r;
import i.u;
import i.w;
import i.z;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class OkHttpStack implements HttpStack {
    private final w.b_2 plainBuilder;
    private final w.b_2 sslBuilder;

    OkHttpStack() {
        plainBuilder = new w.b_2();
        final TrustAllManager trustManager = new TrustAllManager();
        sslBuilder = new w.b_2().p(createSslSocketFactory(trustManager), trustManager)
                .j(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return true;
                    }
                });
    }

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

    private static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    @Override
    public HttpClient newHttpClient() {
        return new HttpClient() {
            private i.e_2 call;

            @Override
            public HttpResponse request(String url,
                                        String method,
                                        RequestData data,
                                        Map<String, String> headers,
                                        RequestOptions options) throws IOException {
                w.b_2 builder;
                if (options.isTrustAllCerts())
                    builder = sslBuilder;
                else
                    builder = plainBuilder;
                w client = builder.n(options.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .d(options.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .c();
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
                final z.a_2 requestBuilder = new z.a_2()
                        .o(url)
                        .g(r.i(headers));
                if (data != null) {
                    if (data.isStream()) {
                        requestBuilder.h(m, new InputStreamRequestBody(u.d(data.getContentType()),
                                data.getContentLength(), data.getStream()));
                    } else if (data.isJson()) {
                        requestBuilder.h(m, a0.create(u.d("application/json; charset=utf-8"),
                                data.getJson()));
                    } else if (data.isRaw()) {
                        requestBuilder.h(m, a0.create(u.d(data.getContentType()), data.getRaw()));
                    }
                } else {
                    requestBuilder.h(m, null);
                }
                final b0 response = (call = client.a(requestBuilder.b())).execute();
                return new OkHttpResponse(response);
            }
        };
    }

    private class OkHttpResponse implements HttpResponse {

        private final b0 response;

        public OkHttpResponse(b0 response) {
            this.response = response;
        }

        @Override
        public int getStatusCode() {
            return this.response.d();
        }

        @Override
        public String getBody() throws IOException {
            return response.a() == null ? "" : response.a().string();
        }

        @Override
        public String getHeader(String name) {
            return response.f(name);
        }
    }
}
