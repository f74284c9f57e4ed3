package pu.pdf.doc.pay.core.util;

import android.util.Log;

/**
 * Log of the billing library: one tag for all messages, and a level (android.util.Log priority)
 * below which messages are dropped.
 */
public class Logger2 {
    public static String tag = "PayLib";
    private static int level = Log.DEBUG;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
