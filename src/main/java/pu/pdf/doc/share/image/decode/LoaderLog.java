/*
 * A thin logging front for the image loader that prefixes each message with "[ImageLoader] " and
 * forwards it to Logger2 at the matching level. Verbose output is written only when the
 * compile-time DEBUG_ENABLED flag is true.
 */
package pu.pdf.doc.share.image.decode;

import cn.norvavio.base.color.Logger2;

/**
 * imageloader统一的日志输出类
 */
public class LoaderLog {

    /**
     * This constant is false, so every verbose call currently logs nothing.
     */
    public static final boolean DEBUG_ENABLED = false;

    public static void info(String tag, String msg) {
        Logger2.info(tag, "[ImageLoader] " + msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, "[ImageLoader] " + msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger2.error(tag, "[ImageLoader] " + msg, tr);
    }

    public static void verbose(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Logger2.verbose(tag, "[ImageLoader] " + msg);
        }

    }

}
