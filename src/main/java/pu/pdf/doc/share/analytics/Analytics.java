/*
 * Central static entry point for analytics. Every event is written to the debug log in non-release
 * builds, broadcast as an intent when reporting is enabled, and always handed to FirebaseLogger.
 * init must run first: it sets the reporting switch and the Firebase flags, and until then
 * reportEnabled is false, so no broadcast is sent. The key/value and resource helpers wrap their
 * value in a one-entry Bundle and funnel into logEventWithParams. Screen, user id and user
 * property calls log in debug builds, then delegate to FirebaseLogger.
 */
package pu.pdf.doc.share.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.callback.FirebaseLogger;
import pu.pdf.doc.share.database.setting.TemporaryState;

public class Analytics {
    /**
     * Written only by init. While false, events skip the broadcast but still reach Firebase.
     */
    private static boolean reportEnabled;

    public static void logEvent(String event) {
        logEventWithParams(event, null);
    }

    /**
     * Steps run in order: debug log, optional broadcast, Firebase. data may be null, as logEvent
     * passes, and the debug line then shows "[null]".
     */
    public static void logEventWithParams(String event, Bundle data) {
        if (!BuildFlags.ENABLE_RELEASE) {
            Logger2.debug("Analytics", event + "[" + data + "]");
        }

        if(reportEnabled){
            Intent intent = new Intent("com.pelveno.doc.report.event");
            // The broadcast carries bean type 1, the event name, a fixed id "_" and the Bundle. It
            // is sent through the app context, so no Activity is needed.
            intent.putExtra("com.pelveno.doc.report.bean_type", 1)
                    .putExtra("com.pelveno.doc.report.bean_name", event)
                    .putExtra("com.pelveno.doc.report.bean_id", "_")
                    .putExtra("com.pelveno.doc.report.bean_log", data);
            AppContext.getContext().sendBroadcast(intent);
        }

        FirebaseLogger.INSTANCE.logEvent(event, data);
    }

    public static void logResourceEvent(String event, String key, int resId) {
        String text = "error: ";
        // A bad resId does not drop the event: the value becomes "error: " followed by the
        // exception message.
        try {
            text = AppContext.getContext().getString(resId);
        } catch (Exception e) {
            text += e.getMessage();
        }
        logKeyValueEvent(event, key, text);
    }

    public static void logKeyValueEvent(String event, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        logEventWithParams(event, bundle);
    }

    public static String formatString(int resId, Object ... formatArgs) {
        // formatArgs are substituted into the resource string. An unknown resId throws here rather
        // than being caught.
        return AppContext.getContext().getString(resId, formatArgs);
    }

    public static void init(Context context, boolean allowTracking, boolean reportEnabled) {
        boolean temporarilyPriceIsolated = TemporaryState.isTemporarilyPriceIsolated(context);

        Analytics.reportEnabled = reportEnabled;

        // Firebase tracking is on only when tracking is allowed and the price-isolation state is
        // off. For example, allowTracking true with isolation true gives false.
        FirebaseLogger.INSTANCE.setFlags(allowTracking && !temporarilyPriceIsolated,
                AppContext.isDebuggable());

        // Records the install channel, with "Unknown" passed as the fallback.
        setUserProperty("channel_apk", ChannelHelper.getChannel("Unknown"));
    }

    public static void setScreenName(Activity act, String screenName) {
        setScreenProperty(act, screenName, null);
    }

    public static void setScreenProperty(Activity act, String screenName, String screenClass) {
        if (!BuildFlags.ENABLE_RELEASE) {
            Logger2.debug("Analytics", String.format("set screen property: [%s] %s=%s",
                    act.getComponentName(), screenName, screenClass));
        }

        // screenClass is null when called through setScreenName.
        FirebaseLogger.INSTANCE.logScreen(act, screenName, screenClass);
    }

    public static void setUserId(String userId) {
        if (!BuildFlags.ENABLE_RELEASE) {
            Logger2.debug("Analytics", "set user id: " + userId);
        }
        FirebaseLogger.INSTANCE.checkUserId(userId);
    }

    public static void setUserProperty(String key, String value) {
        if (!BuildFlags.ENABLE_RELEASE) {
            Logger2.debug("Analytics", "set user property: " + key + "=" + value);
        }
        FirebaseLogger.INSTANCE.checkUserProperty(key, value);
    }
}
