/*
 * Sends JSON POST requests and streams file downloads over OkHttp, using two clients that differ
 * only in timeouts. POSTs go through client a (10 s for connect, read and write) and come back as
 * a c_2 holding the headers as a map, the body, the status code and the message. Downloads go
 * through client b, whose read and write timeouts are 30 s, and copy the body into a
 * caller-supplied writer. Any download failure is rethrown as a RuntimeException that carries the
 * last seen status code and the URL.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.i;

import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class a_2 implements b_2 {
    protected OkHttpClient a;
    protected OkHttpClient b;

    public a_2() {
        a = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        b = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
    }


    @Override
    public c_2 a(String url, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = a.newCall(request).execute();
        // The body is read only when the code is exactly 200, so other success codes such as 204
        // or 206 yield a null body while the headers, code and message are still returned.
        return new c_2(headersToMap(response.headers()), response.code() == 200 ? response.body().string() : null, response.code(), response.message());
    }

    @Override
    public void a(String url, long offset, com.bytedance.sdk.openadsdk.preload.geckox.buffer.a.b_2 writer) throws Exception {
        BufferedInputStream in = null;
        // This stays 0 if the call fails before a response arrives, so a connection error reports
        // "code: 0" in the wrapped message.
        int statusCode = 0;
        try {
            Request request = new Request.Builder()
                    .get().url(url)
                    .build();
            Response response = b.newCall(request).execute();
            statusCode = response.code();
            // A non-2xx response is closed and then thrown; the catch below wraps it, so a 404
            // surfaces as "downloadFile failed, code: 404, url:..., caused by:unexpected status
            // 404".
            if (!response.isSuccessful()) {
                response.close();
                throw new Exception("unexpected status " + statusCode);
            }

            // Copy the response body into the writer in 2 KB chunks
            in = new BufferedInputStream(response.body().byteStream());
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                writer.write(buf, 0, len);
            }
        } catch (Exception e) {
            throw new RuntimeException("downloadFile failed, code: " + statusCode + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            com.bytedance.sdk.openadsdk.preload.geckox.utils.b_2.a(in);
        }
    }

    /**
     * A null Headers gives a null map. Only one value is kept per name: OkHttp's Headers.get
     * returns the last value for a repeated header.
     */
    private Map<String, String> headersToMap(Headers headers) {
        if (headers == null) {
            return null;
        }
        Map<String, String> headersMap = new HashMap<>();
        for (String name : headers.names()) {
            headersMap.put(name, headers.get(name));
        }
        return headersMap;
    }
}
