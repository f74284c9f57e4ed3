/*
 * Static pass-throughs to Logger2, one per level, each keeping the caller's tag. exception() takes
 * no tag and always logs under TAG. The private constructor blocks instances.
 */
package com.privivia.baseba.util;

import cn.norvavio.base.color.Logger2;

/**
 * Logger of the ads layer (tag "AppLogger" for exceptions); writes through Logger2.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void exception(Throwable tr) {
        Logger2.exception(TAG, tr);
    }
}
