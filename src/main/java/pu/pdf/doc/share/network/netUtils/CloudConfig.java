package pu.pdf.doc.share.network.netUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.database.crypto.CipherFactory;

/**
 * Cloud account settings: the local folders of each cloud drive's files and the headers of the
 * account server's requests.
 */
public class CloudConfig {

    /** Root of the downloaded cloud files (ends with "/"). */
    public static final String CLOUD_DIR = AppContext.getContext().getFilesDir() + File.separator + "cloud" + File.separator;
    public static final String WPS_CLOUD_DIR = CLOUD_DIR + "wps" + File.separator;
    public static final String GOOGLE_DRIVE_DIR = CLOUD_DIR + "google_drive" + File.separator;
    public static final String ONE_DRIVE_DIR = CLOUD_DIR + "one_drive" + File.separator;
    public static final String DROPBOX_DIR = CLOUD_DIR + "dropbox" + File.separator;

    private static final String JSON_TYPE = "application/json";

    /** URL-encodes a path segment or parameter (UTF-8). */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** A value the account server sent encrypted (the stored sid), decrypted with the app's AES cipher; "" when it fails. */
    public static String decrypt(String value) {
        return CipherFactory.getInstance().getCipher("AES").decrypt(value);
    }

    /** The session id as a URL path segment. */
    public static String encodeSessionId(String sid) {
        return encode(sid);
    }

    /**
     * Headers of a request to the account server: content type, date and the MD5 of the body
     * (of "" without a body).
     */
    public static Map<String, String> buildHeaders(String url, String body) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", JSON_TYPE);
        headers.put("Date", httpDate());
        headers.put("Content-MD5", md5(body == null ? "" : body));
        return headers;
    }

    /** Headers of a request that carries the session token. */
    public static Map<String, String> buildHeaders(String token) {
        Map<String, String> headers = buildHeaders(null, null);
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    /** The request headers plus the request's own signature (MD5 of url, date and body MD5). */
    public static Map<String, String> buildSignedHeaders(String url, String body) {
        Map<String, String> headers = buildHeaders(url, body);
        headers.put("X-Signature", md5((url == null ? "" : url) + headers.get("Date") + headers.get("Content-MD5")));
        return headers;
    }

    /** Headers of a request for the session sid. */
    public static Map<String, String> buildSidHeaders(String sid) {
        return buildHeaders(sid);
    }

    /** Signed headers plus the session token. */
    public static Map<String, String> buildSessionHeaders(String url, String body, String sid) {
        Map<String, String> headers = buildSignedHeaders(url, body);
        headers.put("Authorization", "Bearer " + sid);
        return headers;
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
