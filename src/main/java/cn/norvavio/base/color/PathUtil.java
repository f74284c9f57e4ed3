package cn.norvavio.base.color;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Forms of a file path that can travel in events and keys.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** The path in URL-safe Base64 (no padding, no line breaks); "" for null. */
    public static String encode(String path) {
        if (path == null) {
            return "";
        }
        return Base64.encodeToString(path.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** A short stable key of the path (its MD5). */
    public static String getPathKey(String path) {
        return HashUtils.hash(path);
    }
}
