/*
 * Sends signed GET and POST requests through OkHttpHelper and hands each response to the given
 * ApiCallback through enqueue, so the call returns before any answer arrives. Both methods build
 * the same three headers from PayManager values read at call time. If SignUtil throws
 * NoSuchAlgorithmException, the exception leaves the method before any request is queued.
 */
package pu.pdf.doc.pay.callback.gateway.api;

import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import pu.pdf.doc.pay.billing.PayManager;
import pu.pdf.doc.pay.core.util.SignUtil;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;

/**
 * Sends the PayTm requests to the pay center, signed like HttpClient's requests: client id,
 * timestamp (seconds) and the sign of user id + body + timestamp + client id as headers.
 */
public class PayTmApi {

    private static String timestamp() {
        // Whole seconds since the epoch: 1700000000123 ms becomes 1700000000.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static <T> void get(String url, ApiCallback<T> callback) throws NoSuchAlgorithmException {
        String timestamp = timestamp();
        String clientId = PayManager.getInstance().getOrderId();
        // For GET the signed string has no body part: user id + timestamp + client id.
        String sign = SignUtil.sign(PayManager.getInstance().getUserId() + timestamp + clientId);
        // String.valueOf turns a null client id into the text null instead of failing.
        OkHttpHelper.newRequestBuilder()
                .url(url)
                .addHeader("client-id", String.valueOf(clientId))
                .addHeader("timestamp", timestamp)
                .addHeader("sign", sign)
                .build()
                .enqueue(callback);
    }

    public static <T> void post(String url, String body, ApiCallback<T> callback) throws NoSuchAlgorithmException {
        String timestamp = timestamp();
        String clientId = PayManager.getInstance().getOrderId();
        // The same body string is both signed here and sent as the content below.
        String sign = SignUtil.sign(PayManager.getInstance().getUserId() + body + timestamp + clientId);
        // The content is sent as JSON in UTF-8.
        OkHttpHelper.newPostBuilder()
                .url(url)
                .addHeader("client-id", String.valueOf(clientId))
                .addHeader("timestamp", timestamp)
                .addHeader("sign", sign)
                .content(body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .enqueue(callback);
    }
}
