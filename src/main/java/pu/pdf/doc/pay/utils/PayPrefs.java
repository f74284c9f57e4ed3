/*
 * Keeps the editor's pay counters and flags in a PreferenceHelper behind a single shared instance.
 * Each getter casts the stored object to the type of its default, so a key must always be written
 * with that type or the cast fails on read. The defaults are a document count of 0, a
 * cancel-or-fail count and time of 0, trial optimization true and the report dialog not shown.
 */
package pu.pdf.doc.pay.utils;

import android.content.Context;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.prefs.PreferenceHelper;

public class PayPrefs {
    private PreferenceHelper prefs;
    /**
     * Holder class, so the instance is built once, on the first getInstance call, using the
     * application context.
     */
    private static final class InstanceHolder {
        private static final PayPrefs instance = new PayPrefs();
    }

    public static final PayPrefs getInstance() {
        return InstanceHolder.instance;
    }

    public int getDocumentNumber() {
        return (int)prefs.getValue("pref_editor_document_number", 0);
    }

    public int getCancelOrFailNum() {
        return (int)prefs.getValue("pref_editor_pay_cancel_or_fail_num", 0);
    }

    /**
     * Boxed Long, so the stored value must be a Long; writing an int under this key would break
     * the cast.
     */
    public Long getCancelOrFailTime() {
        return (Long) prefs.getValue("pref_editor_pay_cancel_or_fail_time", 0L);
    }

    /**
     * Generic string read; a missing key comes back as an empty string.
     */
    public String getStringValue(String key) {
        return (String) prefs.getValue(key, "");
    }

    public boolean isOptimizeCompleteTrial() {
        return (boolean) prefs.getValue("pref_editor_optimize_complete_trial", true);
    }

    public boolean isReportMsgDialogShown() {
        return (boolean) prefs.getValue("pref_editor_report_msg_dialog_show", false);
    }

    public void setDocumentNumber(int number) {
         prefs.putValue("pref_editor_document_number", number);
    }

    public void setOptimizeCompleteTrial(boolean completeTrial) {
        prefs.putValue("pref_editor_optimize_complete_trial", completeTrial);
    }

    public void setCancelOrFailNum(int num) {
        prefs.putValue("pref_editor_pay_cancel_or_fail_num", num);
    }
 
    public void setCancelOrFailTime(Long time) {
        prefs.putValue("pref_editor_pay_cancel_or_fail_time", time);
    }

    /**
     * Writes false under the splash pay key rather than removing the entry.
     */
    public void clearSplashPayKey(){
        prefs.putValue("pref_editor_splash_pay_key", false);
    }

    public void putStringValue(String key, String value) {
        prefs.putValue(key, value);
    }

    private PayPrefs() {
         Context context =  AppContext.getContext();
         prefs = new PreferenceHelper(context);
    }
}
