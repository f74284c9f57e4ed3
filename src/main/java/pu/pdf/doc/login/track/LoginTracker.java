/*
 * Builds analytics bundles for the login page and login status events and passes them to Analytics
 * under fixed event names. Each argument is stored as a string under its own key.
 */
package pu.pdf.doc.login.track;

import android.os.Bundle;

import pu.pdf.doc.share.analytics.Analytics;

public class LoginTracker {
    public static void logLoginPageEvent(String item, String action, String refer, String showTimes, String style, String accountType) {
        Bundle params = new Bundle();
        params.putString("item", item);
        params.putString("action", action);
        params.putString("refer", refer);
        params.putString("show_times", showTimes);
        params.putString("style", style);
        params.putString("account_type", accountType);
        Analytics.logEventWithParams("login_page", params);
    }

    /**
     * Fills in "normal" as the style for callers that have no promoted variant.
     */
    public static void logLoginStatusDefault(String status, String code, String configTag, String logPosition) {
        logLoginStatus(status, code, configTag, logPosition, "normal");
    }

    public static void logLoginStatus(String status, String code, String configTag, String logPosition, String promoted) {
        Bundle params = new Bundle();
        params.putString("status", status);
        params.putString("response_code", code);
        // The config tag is logged under account_type and the position under refer, the same keys
        // the page event uses.
        params.putString("account_type", configTag);
        params.putString("refer", logPosition);
        params.putString("style", promoted);
        Analytics.logEventWithParams("login_status", params);
    }
}
