/*
 * Runs a request built by a BaseRequest through OkHttp, either blocking with execute or
 * asynchronously with enqueue. Both start with prepareCall, which builds the OkHttp Request and
 * creates the Call, so timeout setters must be called before execute or enqueue. With no timeout
 * set, the shared client from OkHttpHelper is used as is. Otherwise a copy of that client is built
 * with the timeouts applied.
 */
package pu.pdf.doc.share.net.request;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.DownloadCallback;

/**
 * 请求执行类
 */
public final class RequestCall {

    private BaseRequest baseRequest;
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;

    private OkHttpClient client;
    private Call call;
    private Request okRequest;

    public RequestCall(BaseRequest request) {
        this.baseRequest = request;
    }

    private void prepareCall(DownloadCallback callback) {
        okRequest = buildRequest(callback);

        boolean clone = false;
        // If any timeout is set, the unset ones get defaults. For example, calling only
        // setReadTimeout(10000) gives connect 30000, read 10000 and write 45000 milliseconds. The
        // resolved values are written back to the fields, so a later prepareCall reuses them.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            long connectTimeout = this.connectTimeout > 0 ? this.connectTimeout : 30 * 1000;
            long readTimeout = this.readTimeout > 0 ? this.readTimeout : 30 * 1000;
            long writeTimeout = this.writeTimeout > 0 ? this.writeTimeout : (long)(15 * 1000) * 3L;

            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;

            OkHttpClient.Builder clientBuilder = OkHttpHelper.instance().getClient().newBuilder();
            client = clientBuilder
                    .readTimeout(this.readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(this.writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS)
                    .build();

            clone = true;
        }

        if (clone) {
            call = client.newCall(okRequest);
        } else {
            call = OkHttpHelper.instance().getClient().newCall(okRequest);
        }
    }

    private Request buildRequest(DownloadCallback callback) {
        return baseRequest.createRequest(callback);
    }

    /**
     * Does nothing before execute or enqueue, because call is only created in prepareCall.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Returns the body text on a successful response, and "" on a non-success response or an
     * IOException. The null callback means the body is never wrapped for progress.
     */
    public String execute() {
        prepareCall(null);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
        } catch (IOException e){
            e.printStackTrace();
        }
        return "";
    }

    public void enqueue(DownloadCallback callback) {
        prepareCall(callback);

        // 入队前先把构建好的请求交给回调
        if (callback != null) {
            callback.onBefore(okRequest);
        }
        OkHttpHelper.instance().enqueue(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public RequestCall setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestCall setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestCall setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
