/*
 * Supplies OkHttp clients and requests: one lazily created client shared by every caller, with
 * 30-second connect, read and write timeouts, plus helpers that build a request with headers, POST
 * a JSON string, or run a request with a different read timeout. The post and execute helpers are
 * synchronous and block the calling thread until the response arrives.
 */
package pu.pdf.doc.share.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 客户端工厂: 共享的客户端 (30s 连接/读/写超时), 新建客户端与请求构建.
 */
public class HttpClientFactory {
    /**
     * volatile so that the double-checked lock in getClient hands other threads a fully built
     * client.
     */
    private static volatile OkHttpClient client;

    /** 共享的客户端, 第一次使用时创建 */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }
        return client;
    }

    /** 新建一个独立的客户端 */
    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /** 带请求头的请求构建器 */
    public static Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /** 用共享客户端 POST JSON 正文, 返回响应正文 (无正文时为 "") */
    public static String post(String url, Map<String, String> headers, String body) throws IOException {
        Request request = newRequest(url, headers).post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the response after its body is read, whether string() returns
        // or throws.
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            return responseBody == null ? "" : responseBody.string();
        }
    }

    /** 用共享客户端执行请求, 读超时为 readTimeout 毫秒 */
    public static Response executeWithTimeout(Request request, long readTimeout) throws IOException {
        // newBuilder derives a one-off client that shares the shared client's connection pool and
        // dispatcher but has its own read timeout; the caller must close the returned Response.
        return getClient().newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .execute();
    }
}
