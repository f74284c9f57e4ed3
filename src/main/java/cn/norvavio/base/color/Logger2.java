/*
 * Every method ends in one android.util.Log call: each alias delegates to the primary method of
 * its level, and String.valueOf turns a null message into text so Log is never handed null.
 * Nothing here consults isDebug, so every call writes its entry at once, and filtering by build is
 * left to each caller.
 */
package cn.norvavio.base.color;

import android.util.Log;

import cn.norvavio.base.BuildFlags;

/**
 * The app's static logger over android.util.Log. Callers reach each level under several names:
 * verbose/trace; debug/d/log; info/i; warn/w/warning; error/e/exception/logError/logException.
 * Messages are written as given (a null message is written as "null"); callers that build costly
 * messages check isDebug() first.
 */
public final class Logger2 {

    private Logger2() {
    }

    /** True when the build enables logging (BuildFlags.ENABLE_LOG). */
    public static boolean isDebug() {
        return BuildFlags.ENABLE_LOG;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        // Log.d with a throwable writes its stack trace after the message, still at debug level.
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void log(String tag, Throwable tr) {
        // The empty message leaves the stack trace as the whole entry.
        log(tag, "", tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        // Warn level with the throwable's stack trace appended after the message.
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        // Error level with the stack trace; the e, exception and logError aliases all arrive here.
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, Throwable tr) {
        // The throwable-only form passes an empty message, as exception(tag, tr) and
        // logException(tag, tr) do through this path.
        error(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void exception(String tag, Throwable tr) {
        error(tag, "", tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(String tag, Throwable tr) {
        error(tag, "", tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
