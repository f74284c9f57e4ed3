/*
 * Null-or-empty check; a string of only spaces counts as non-empty.
 */
package app.net.util;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || "".equals(s);
    }

}
