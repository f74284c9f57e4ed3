/*
 * Turns a string into a lowercase hex digest (MD5 via hash, SHA-1 via sha1) through one shared
 * routine; null text or a missing algorithm gives an empty string.
 */
package cn.norvavio.base.color;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 字符串摘要 (小写十六进制), 可用作文件名或键; 失败时返回空串
 */
public class HashUtils {

    /** 字符串的 MD5 */
    public static String hash(String text) {
        return digest("MD5", text);
    }

    /** 字符串的 SHA-1 */
    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff keeps a negative byte such as -1 as ff, and %02x pads 5 to 05.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
