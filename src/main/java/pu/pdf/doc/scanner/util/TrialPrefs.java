/*
 * Reads a trial count from CloudControl with 2 as the fallback. It also keeps, in private
 * preferences, whether a scanner dialog should still be shown.
 */
package pu.pdf.doc.scanner.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.cloudcontrol.CloudControl;

public class TrialPrefs {

    public static long getTrialTimes() {
        long times = 2L;
        try {
            // Any exception from CloudControl keeps the default of 2.
            times = CloudControl.getInstance().getValueOrDefault("scan_trial_times", 2L);
        } catch (Exception e) {
        }
        return times;
    }

    public static boolean shouldShowDialog() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("scanner_dialog_show", Context.MODE_PRIVATE);
        // Defaults to true, so the dialog shows until markDialogShown stores false.
        return sp.getBoolean("not_show", true);
    }

    public static void markDialogShown() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("scanner_dialog_show", Context.MODE_PRIVATE);
        sp.edit().putBoolean("not_show", false).apply();
    }
}
