/*
 * Forwards debug and error messages unchanged to Logger2; d and debug make the same call.
 */
package cn.norvavio.base.color;

/**
 * Short-named debug logger; writes through Logger2.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger2.error(tag, msg, t);
    }
}
