/*
 * Deprecated event helpers whose methods all have empty bodies, so calls to them compile and
 * return at once without logging anything.
 */
package pu.pdf.doc.share.analytics;

import android.os.Bundle;

import java.util.Map;

@Deprecated
public class LegacyEvents {

    public static void logEntries(String event, Map.Entry<String, String>... entries) {}

    public static void logResourceEvent(String event, String key, int resId) {}

    public static void logKeyValueEvent(String event, String key, String value) {}

    public static void logPairEvent(String event, String key, String value) {}

    public static void logSourceEvent(String event, String value, String source) {}

    public static void logBundleEvent(String event, Bundle bundle) {}

    public static void startSession() {}
    public static void endSession() {}
}
