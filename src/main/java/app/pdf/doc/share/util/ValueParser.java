/*
 * Parses int, long and boolean text, trimming it first and falling back to the caller's default
 * for null or unparseable input.
 */
package app.pdf.doc.share.util;

/**
 * 字符串转数值, 空串或格式错误时返回默认值
 */
public class ValueParser {

    public static int parseInt(CharSequence value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            // Trimming lets " 42 " give 42; "", "4.2" and values past the int range throw
            // NumberFormatException and yield defValue.
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String value, long defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** "true"/"false" (忽略大小写), 其余返回默认值 */
    public static boolean parseBoolean(String value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        // Only the words true and false, in any case, count, so "1", "yes" or "" give defValue.
        String v = value.trim();
        if ("true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v)) {
            return false;
        }
        return defValue;
    }
}
