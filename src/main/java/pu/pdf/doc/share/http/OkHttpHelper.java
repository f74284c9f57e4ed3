/*
 * Builds one shared OkHttpClient with fixed timeouts, header logging in debug builds, certificate
 * material read from a bundled PEM asset, and an event listener that logs connection progress and
 * failures. It also registers that client with Glide so image loading goes through it. The client
 * is created in the private constructor, which runs lazily on the first getInstance or instance
 * call. enqueue runs a RequestCall asynchronously and sends the outcome to a DownloadCallback:
 * transport failures go to onFailure, rejected responses to onResponseError, and parsed bodies to
 * onSuccess.
 */
package pu.pdf.doc.share.http;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.net.http.builder.PostBuilder;
import pu.pdf.doc.share.net.http.builder.UploadBuilder;
import pu.pdf.doc.share.net.http.callback.DownloadCallback;
import pu.pdf.doc.share.net.log.HttpLogger;
import pu.pdf.doc.share.net.request.RequestCall;
import pu.pdf.doc.share.net.http.ssl.SslConfig;

// 持有共享OkHttp客户端的单例。
public class OkHttpHelper {

    /**
     * Mirrors the build log flag. It picks the interceptor level and gates the debug, info and
     * warn logs; failure logs are gated separately by the release flag.
     */
    private static final boolean debug = BuildFlags.ENABLE_LOG;

    public final static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpHelper instance = null;

    private OkHttpClient client = null;

    /**
     * Connect start and end are logged only when debug is on. Call and connect failures are logged
     * in every non-release build, with the request URL and the exception.
     */
    private EventListener eventListener = new EventListener() {

        @Override
        public void callFailed(Call call, IOException ioe) {
            if (!BuildFlags.ENABLE_RELEASE) {
                Logger2.error("OkHttpHelper","callFailed " + call.request().url().toString(), ioe);
            }
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            if (debug) {
                Logger2.debug("OkHttpHelper","connectEnd >>>>>>>>>>>>>>" + call.request().url().toString());
            }
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            if (!BuildFlags.ENABLE_RELEASE) {
                Logger2.error("OkHttpHelper","connectFailed " + call.request().url().toString(), ioe);
            }
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            if (debug) {
                Logger2.debug("OkHttpHelper","connectStart <<<<<<<<<<<<<< " + call.request().url().toString());
            }
        }
    };

    private OkHttpHelper() {
        try {
            // client is an instance field that is null before the constructor body runs, so this
            // check always passes here.
            if (client == null) {
                okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
                if (debug) {
                    // HEADERS logs request and response lines and headers but no bodies, while
                    // NONE turns the interceptor output off.
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);
                } else {
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
                }
                final String pemFileName = "mopdf.wps.com.pem";
                // Opening the asset can throw IOException. That exception is caught and logged
                // below, and client then stays null, so getClient returns null on this instance.
                SslConfig.SslMaterial sslMaterial = SslConfig.createSslMaterial(AppContext.getContext().getAssets().open(pemFileName));
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // The connect timeout is 45 s, and the read and write timeouts are 30 s each. The
                // logger is a network interceptor, so it sees the headers actually sent on the
                // wire, including ones OkHttp adds.
                client = builder.connectTimeout(45000, TimeUnit.MILLISECONDS)
                        .readTimeout(30000, TimeUnit.MILLISECONDS)
                        .writeTimeout(30000, TimeUnit.MILLISECONDS)
                        .addNetworkInterceptor(logInterceptor)
                        .hostnameVerifier(new SslConfig.CertTrustManager())
                        .sslSocketFactory(sslMaterial.sslSocketFactory, sslMaterial.trustManager)
                        .eventListener(eventListener)
                        .build();

                // 让Glide加载网络图片时使用同一个OkHttp客户端
                Glide.get(AppContext.getContext())
                        .getRegistry()
                        .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
            }
        } catch (IOException ioe) {
            Logger2.error("OkHttpHelper","OkHttpHelper, IOException ", ioe);
        }
    }

    public static HttpRequestBuilder newRequestBuilder() {
        return new HttpRequestBuilder();
    }

    public static OkHttpHelper instance() {
        return getInstance();
    }

    public static OkHttpHelper getInstance() {
        // The outer test skips locking once an instance exists. The inner test stops two threads
        // that both saw null from each building a client.
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }
        return instance;
    }

    public static PostBuilder newPostBuilder() {
        return new PostBuilder();
    }

    public static UploadBuilder newUploadBuilder() {
        return new UploadBuilder();
    }

    public void enqueue(RequestCall requestCall, final DownloadCallback callback) {
        // A null callback is replaced with DownloadCallback.DEFAULT so the handlers below have a
        // target.
        DownloadCallback finalCallback = callback != null ? callback : DownloadCallback.DEFAULT;
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException reason) {
                if (debug) Logger2.error("OkHttpHelper","onFailure, reason :", reason);
                if (finalCallback != null) {
                    finalCallback.onFailure(call, reason);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A response for a cancelled call is dropped without any callback, though the
                    // finally block still closes its body.
                    if (call.isCanceled()) {
                        if (debug) Logger2.warn("OkHttpHelper","onResponse Ignore, reason: call is canceled");
                        return;
                    }

                    if (finalCallback == null) {
                        if (debug) Logger2.warn("OkHttpHelper","onResponse Ignore, reason: finalCallback is null");
                        return;
                    }

                    // The callback decides what counts as success. A rejected response reports
                    // only its status code, e.g. 404, and its body is not parsed.
                    if (!finalCallback.isSuccessful(response)) {
                        if (debug) {
                            Logger2.warn("OkHttpHelper","onResponse onError will be callback , error code = " + response.code());
                        }
                        finalCallback.onResponseError(call, response.code());
                    } else {
                        Object object = finalCallback.parseResponse(response);
                        if (debug) {
                            Logger2.info("OkHttpHelper","onResponse onResponse will be callback");
                        }
                        finalCallback.onSuccess(object);
                    }
                } catch (Exception e) {
                    // Any exception from isSuccessful, parseResponse or onSuccess is reported as a
                    // failure of this call, so a callback can receive onFailure after its own
                    // onSuccess threw.
                    Logger2.error("OkHttpHelper","Here error: ", e);
                    finalCallback.onFailure(call, e);
                } finally {
                    // The body is closed on every path after handling, so the connection can be
                    // released.
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    public OkHttpClient getClient() {
        return client;
    }
}
