/*
 * Name and extension lookups are delegated to FileStore; toKey computes MD5 hex locally but falls
 * back to a hash code, not an empty string, when MD5 is unavailable.
 */
package cn.norvavio.base.color;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 字符串工具类: 判空、文件名与扩展名、键值生成
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 带扩展名的文件名 */
    public static String getFileName(String path) {
        return FileStore.getFileName(path);
    }

    /** 不带点的扩展名, 无扩展名时为空串 */
    public static String getExtension(String path) {
        return FileStore.getExtension(path);
    }

    /** 文件类型: 小写的扩展名, 无扩展名时为空串 */
    public static String getFileType(String name) {
        // Locale.US keeps lowering independent of the device locale; under Turkish rules "TIFF"
        // would not become "tiff".
        return getExtension(name).toLowerCase(Locale.US);
    }

    /** 去掉首尾空白与开头的 "."; null 时为空串 */
    public static String normalize(String str) {
        if (str == null) {
            return "";
        }
        String result = str.trim();
        // Strips every leading dot, so "  ..pdf " becomes "pdf" and an all-dot string becomes
        // empty.
        while (result.startsWith(".")) {
            result = result.substring(1);
        }
        return result;
    }

    /** 由字符串生成可作文件名的键 (MD5 十六进制) */
    public static String toKey(String str) {
        String source = str == null ? "" : str;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(source.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the decimal String hashCode, which can be negative and is
            // shorter than the 32 hex digits of MD5.
            return String.valueOf(source.hashCode());
        }
    }
}
