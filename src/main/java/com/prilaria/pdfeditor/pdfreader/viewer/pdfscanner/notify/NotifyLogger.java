/*
 * Writes notification debug messages to logcat under the "Notify" tag, but only in non-release
 * builds.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import android.util.Log;

import cn.norvavio.base.BuildFlags;

public class NotifyLogger {

    public static void logNotify(String message) {
        if (!BuildFlags.ENABLE_RELEASE) {
            Log.i("Notify", message);
        }
    }
}
