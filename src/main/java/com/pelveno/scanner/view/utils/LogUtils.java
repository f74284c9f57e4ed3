/*
 * Writes debug-level Logcat messages under one of two tags, only when BuildConfig.DEBUG is true,
 * so release builds log nothing here.
 */
package com.pelveno.scanner.view.utils;

import android.util.Log;

import com.pelveno.scanner.view.BuildConfig;

public class LogUtils {
    public static String TAGs = "ha_";
    public static String TAGs1 = "TAGs1_";

    public static void logCustom(String messeage) {
        if (BuildConfig.DEBUG)
            Log.d(TAGs, messeage);
    }
    public static void logCustom1(String messeage) {
        if (BuildConfig.DEBUG) {
            Log.d(TAGs1, messeage);
        }
    }
}
