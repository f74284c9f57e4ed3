/*
 * Sends a POST with a string body and returns the response body as a string. Each request is
 * signed with SignUtil.sign over the user id, the body, a timestamp in seconds and the order id,
 * all taken from PayManager. The order id, timestamp and signature go out as headers, and a
 * non-empty channel adds a region header and cookie. @SneakyThrows lets checked I/O errors escape
 * undeclared, and the callers in PaymentHandler catch them as Exception.
 */
package pu.pdf.doc.pay.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;
import pu.pdf.doc.pay.billing.PayManager;
import pu.pdf.doc.pay.core.util.Logger2;
import pu.pdf.doc.pay.core.util.SignUtil;

public class HttpClient {

    /**
     * Used for both the connect and the read timeout, so a stalled server fails after 15 seconds
     * at each stage.
     */
    private static int timeoutMillis = 15 * 1000;

    @SneakyThrows
    public static String post(String urlString, String body) {

        // Whole seconds, for example 12345678 ms becomes "12345"; the same string is signed and
        // sent in the timestamp header.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 调用签名方法获取签名
        String userId = PayManager.getInstance().getUserId();
        String userIdFromSp = userId;
        String clientId = PayManager.getInstance().getOrderId();
        // The signed text concatenates user id, body, timestamp and client id in that order, so
        // changing any part or the order changes the signature.
        String sign = SignUtil.sign(userIdFromSp + body + timestamp + clientId);

        HttpURLConnection urlConnection;
        URL url = new URL(urlString);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(HttpClient.timeoutMillis);
        urlConnection.setReadTimeout(HttpClient.timeoutMillis);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setRequestProperty("client-id", clientId);
        urlConnection.setRequestProperty("timestamp", timestamp);
        urlConnection.setRequestProperty("sign", sign);
        String cookie = PayManager.getInstance().getChannel();
        // Only a non-empty channel is sent, both as the region header and as the cookie
        // "region=<channel>".
        if (!TextUtils.isEmpty(cookie)) {
            urlConnection.setRequestProperty("region", cookie);
            urlConnection.setRequestProperty("cookie", String.format("region=%s", cookie));
        }

        Logger2.debug("HttpPost req => " + ("urlString: " + urlString));
        Logger2.debug("HttpPost req => " + ("body: " + body));
        Logger2.debug("HttpPost req => " + ("timestamp: " + timestamp));
        Logger2.debug("HttpPost req => " + ("sign: " + sign));
        Logger2.debug("HttpPost req => " + ("client-id: " + clientId));
        OutputStream out = urlConnection.getOutputStream();
        // getBytes() encodes the body with the platform default charset.
        out.write(body.getBytes());
        out.flush();
        out.close();
        // For an HTTP error status HttpURLConnection throws an IOException here, which propagates
        // to the caller.
        InputStream inputStream = urlConnection.getInputStream();
        // 读取请求结果
        byte buffer[] = new byte[1024];
        int len;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Copies the response in chunks of up to 1024 bytes until read returns -1.
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        // Decodes the bytes with the platform default charset.
        String rspStr = bout.toString();

        Logger2.debug("HttpPost rsp => " + ("body: " + rspStr));

        //关闭输入流
        inputStream.close();
        out.close();

        return rspStr;
    }

}
