package com.pelveno.scanner.view.utils;

import android.app.Application;

/**
 * Install attribution (Adjust) for the app. No attribution SDK is part of this build, so nothing is
 * tracked or sent: the call only notes it in the debug log.
 */
public class PDFAction {
    public static void initAdjust(Application application) {
        LogUtils.logCustom("attribution off: " + application.getPackageName());
    }
}
