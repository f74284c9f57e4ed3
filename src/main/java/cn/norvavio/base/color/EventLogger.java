package cn.norvavio.base.color;

/**
 * Logs an analytics event name with its value to the app log (tag "event").
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String event, String value) {
        Logger2.log("event", event + ": " + value);
    }
}
