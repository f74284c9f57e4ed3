/*
 * Provides HTTP helpers together with hashing and network-state checks. get and post open a
 * connection and return the raw response stream. For HTTPS they first install TLSSocketFactory and
 * attach VERIFY_HOST_NAME. Signed requests chain getMd5 of the body, getGMTDate, getAuthorization
 * and getHMCSSha1 inside appendHeader. Checked IOExceptions leave every request method unchecked
 * through sneakyThrow.
 */
package com.norvavio.ai.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TFNetUtil {
    /**
     * This is 20,000 ms, used for both the connect timeout and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 1000 * 20;
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * The same date and MD5 values go into both the signature and the headers, so the server can
     * rebuild the string to sign from the request. A null or empty body gives an empty
     * Content-MD5. Authorization is the key, a fixed app identifier and the Base64 signature
     * joined by colons.
     */
    private static void appendHeader(HttpURLConnection connection, String key, String method, String params) {
        String path = connection.getURL().getPath().toString();
        String contentMd5 = TFNetUtil.getMd5(params);
        String date = TFNetUtil.getGMTDate();
        String signature = TFNetUtil.getAuthorization(method, contentMd5, "application/json", date, path);
        signature = key + ":" + "YOUR_APP_ID" + ":" + signature;
        connection.setRequestProperty("Content-type", "application/json");
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("Content-MD5", contentMd5);
        connection.setRequestProperty("Client-Type", "client-android-mobile");
        connection.setRequestProperty("Client-Flag", "uuid");
        connection.setRequestProperty("Client-UF", "user-id");
        connection.setRequestProperty("Authorization", signature);
    }

    /**
     * Masking with 0xFF maps negative bytes to 0..255, and values below 16 get a leading zero. For
     * example, byte -1 gives "ff" and byte 10 gives "0a". Output is lowercase with two characters
     * per byte.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int val = bytes[i] & 0xFF;
            if (val < 16)
                builder.append('0');
            builder.append(Integer.toHexString(val));
        }
        return builder.toString();
    }

    /**
     * readLine strips line ends and nothing is re-added, so "a\nb" becomes "ab". Decoding uses the
     * platform default charset. Both the reader and the stream are closed even when reading fails,
     * and a read failure is rethrown unchanged.
     */
    public static String convertStreamToString(InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            try {
                reader.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * The five fields are joined by newlines. For a signed GET the string is "GET", an empty MD5
     * line, "application/json", the date and the URL path. The HMAC bytes are Base64 encoded with
     * NO_WRAP so the value stays on one header line.
     */
    private static String getAuthorization(String method, String contentMd5, String contentType, String date, String path) {

        String src = method + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n" + path;
        return Base64.encodeToString(getHMCSSha1(src), Base64.NO_WRAP);
    }

    /**
     * Unsigned GET. The caller owns the returned stream and must close it, for example through
     * convertStreamToString.
     */
    public static InputStream get(URL url) {
        try {
            HttpURLConnection urlConnection;
            if (url.getProtocol().toLowerCase().equals("https")) {
                // HttpsURLConnection takes the default socket factory when it is created. The
                // default therefore has to be replaced before openConnection. The change affects
                // every later HTTPS connection in the process.
                trustAllHosts();
                HttpsURLConnection https = (HttpsURLConnection) url
                        .openConnection();
                https.setHostnameVerifier(VERIFY_HOST_NAME);
                urlConnection = https;
            } else
                urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(DEFAULT_TIMEOUT);
            urlConnection.setReadTimeout(DEFAULT_TIMEOUT);

            // 将AssertionError转换为IOException
            try {
                return urlConnection.getInputStream();
            } catch (AssertionError e) {
                throw new IOException(e.getMessage());
            }
        } catch (IOException e) {
            // The checked IOException escapes without a throws clause, so callers need no try
            // block but can still catch it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Same flow as the unsigned get, plus signed headers computed for method GET with a null body.
     */
    public static InputStream get(URL url, String key) {
        try {
            HttpURLConnection urlConnection;
            if (url.getProtocol().toLowerCase().equals("https")) {
                trustAllHosts();
                HttpsURLConnection https = (HttpsURLConnection) url
                        .openConnection();
                https.setHostnameVerifier(VERIFY_HOST_NAME);
                urlConnection = https;
            } else
                urlConnection = (HttpURLConnection) url.openConnection();

            appendHeader(urlConnection, key, "GET", null);

            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(DEFAULT_TIMEOUT);
            urlConnection.setReadTimeout(DEFAULT_TIMEOUT);

            // 将AssertionError转换为IOException
            try {
                return urlConnection.getInputStream();
            } catch (AssertionError e) {
                throw new IOException(e.getMessage());
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Locale.ENGLISH keeps day and month names in English whatever the device locale is. The
     * pattern ends in a space so the appended literal reads "... HH:mm:ss GMT". A new formatter is
     * built per call because SimpleDateFormat keeps mutable state.
     */
    public static String getGMTDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss ", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date()) + "GMT";
    }

    /**
     * Any failure is logged and leaves rawHmac as an empty array. The Authorization signature then
     * becomes an empty Base64 string, and the request is still sent.
     */
    private static byte[] getHMCSSha1(String src) {
        SecretKeySpec signkey;
        Mac mac;
        byte[] rawHmac = new byte[0];
        try {
            mac = Mac.getInstance(HMAC_SHA1);
            // 使用HMAC-SHA1算法 构建一个密钥

            String sk = "YOUR_HMAC_SECRET";
            byte[] buf = sk.getBytes("utf-8");
            SecretKeySpec rawKey = new SecretKeySpec(buf, "HmacSHA1");

            signkey = new SecretKeySpec(rawKey.getEncoded(), HMAC_SHA1);
            mac.init(signkey);

            buf = src.getBytes("utf-8");
            rawHmac = mac.doFinal(buf);
        } catch (Exception e) {
            e.printStackTrace();
            TFUtil.e(e.getMessage());
        }

        return rawHmac;
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the 32-character lowercase hex MD5
     * of the UTF-8 bytes, or null if UTF-8 is unsupported.
     */
    public static String getMd5(String src) {
        if (src == null || src.isEmpty()) {
            return "";
        }
        String dest = null;
        try {
            byte[] buf = src.getBytes("utf-8");
            dest = getMd5(buf);
        } catch (UnsupportedEncodingException e) {
        }
        return dest;
    }

    /**
     * Returns null when the MD5 algorithm is unavailable.
     */
    public static String getMd5(byte[] buf) {
        String dest = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buf);
            dest = byteArrayToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return dest;
    }


    /**
     * Returns null when the service call fails or the given network type has no info.
     */
    private static NetworkInfo.State getNetworkState(Context context, int netType) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(netType);
            if (networkInfo != null)
                return networkInfo.getState();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns 40 lowercase hex characters. A null argument is not caught and throws
     * NullPointerException.
     */
    public static String getSHA1(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(content.getBytes("utf-8"));
            return byteArrayToHexString(digest.digest());
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. A missing service, no
     * active network or any exception gives false.
     */
    public static boolean isNetworkAvailabel(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr == null)
                return false;

            NetworkInfo info = mgr.getActiveNetworkInfo();
            return (info == null || !info.isConnected()) ? false : true;

        } catch (Exception e) {
            TFUtil.e(e.getMessage());
        }

        return false;
    }

    /**
     * is wifi connected ?
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo.State wifiState = getNetworkState(context,
                ConnectivityManager.TYPE_WIFI);
        // CONNECTING also counts, so this can return true before traffic flows. A null state gives
        // false.
        return (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING);
    }

    /**
     * The signature covers the params body through Content-MD5. A null params passes signing,
     * because getMd5 returns "", but then throws at getBytes.
     */
    public static InputStream post(URL url, String key, String params) {
        try {
            HttpURLConnection urlConnection;
            if (url.getProtocol().toLowerCase().equals("https")) {
                trustAllHosts();
                HttpsURLConnection https = (HttpsURLConnection) url
                        .openConnection();
                https.setHostnameVerifier(VERIFY_HOST_NAME);
                urlConnection = https;
            } else
                urlConnection = (HttpURLConnection) url.openConnection();

            appendHeader(urlConnection, key, "POST", params);

            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(DEFAULT_TIMEOUT);
            urlConnection.setReadTimeout(DEFAULT_TIMEOUT);

            // The body is written and closed before getInputStream, which sends the request and
            // reads the response status.
            OutputStream os = urlConnection.getOutputStream();
            os.write(params.getBytes());
            os.flush();
            os.close();

            // 将AssertionError转换为IOException
            try {
                return urlConnection.getInputStream();
            } catch (AssertionError e) {
                throw new IOException(e.getMessage());
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A failure to build the factory is only printed, and the previous default stays in place.
     */
    public static void trustAllHosts() {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 不声明受检异常的情况下抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Rejects null and any host whose name contains none of the four fixed substrings. Hosts that
     * match are then checked by the platform's default verifier. Matching is by substring, so a
     * longer name containing one of them also reaches that check.
     */
    public static final HostnameVerifier VERIFY_HOST_NAME = new HostnameVerifier() {

        public boolean verify(String hostname, SSLSession session) {
            if (hostname == null)
                return false;

            if (hostname.contains("api-test.example")
                    || hostname.contains("api.example") ||
                    hostname.contains("param-test.example") ||
                    hostname.contains("params.example")) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            return false;

        }
    };
}
