/*
 * Reads and writes four boolean user settings through PropertyDatabase's static key-value calls,
 * each with a fixed key and a fixed default. Data collection and gestures default to true, while
 * volume keys and keeping the screen on default to false. isFeatureLocked does no lookup and
 * returns false.
 */
package pu.pdf.doc.share.database.setting;

import android.content.Context;

import pu.pdf.doc.share.database.PropertyDatabase;

/**
 * App settings status check utility
 */
public abstract class AppSettings {

    public static boolean isFeatureLocked(Context context) {
        // Returns false for every context without touching the store.
        return false;
    }

    /**
     * Whether enable data collection, such as burying points, statistics, etc
     */
    public static boolean isDataCollectionEnabled(Context context) {
        // True until explicitly written false, including when the stored value cannot be read.
        return PropertyDatabase.getBoolean(context, "_setting_data_collection", true);
    }

    public static boolean isGestureEnabled(Context context) {
        return PropertyDatabase.getBoolean(context, "_setting_enable_gesture", true);
    }

    public static boolean isVolumeKeyEnabled(Context context) {
        // False until a true value is stored.
        return PropertyDatabase.getBoolean(context, "_setting_enable_volume_key", false);
    }

    public static boolean isKeepScreenOn(Context context) {
        return PropertyDatabase.getBoolean(context, "_setting_keep_screen_on", false);
    }

    /**
     * @param enable Whether enable data collection, such as burying points, statistics, etc
     */
    public static void setDataCollectionEnabled(Context context, boolean enable) {
        // The boolean result of putBoolean is dropped, so a failed write goes unnoticed by the
        // caller.
        PropertyDatabase.putBoolean(context, "_setting_data_collection", enable);
    }

    public static void setGestureEnabled(Context context, boolean enable) {
        PropertyDatabase.putBoolean(context, "_setting_enable_gesture", enable);
    }

    public static void setVolumeKeyEnabled(Context context, boolean enable) {
        PropertyDatabase.putBoolean(context, "_setting_enable_volume_key", enable);
    }

    public static void setKeepScreenOn(Context context, boolean on) {
        PropertyDatabase.putBoolean(context, "_setting_keep_screen_on", on);
    }
}
