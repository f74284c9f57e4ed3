/*
 * Handles a tap on the reminder notification by opening SplashActivity with the chosen feature. If
 * the broadcast carries no feature, it logs an error event instead.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.SplashActivity;

import pu.pdf.doc.share.analytics.Analytics;

public class NotifyBroadcastReceiver extends BroadcastReceiver {


    private static void reportLocalNotifyError(String feature, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("state", "false");
        bundle.putString("action", "show");
        bundle.putString("error", error);
        bundle.putString("function", TextUtils.isEmpty(feature) ? "" : feature);
        Analytics.logEventWithParams("local_notify", bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String feature = intent.getStringExtra("key_feature_tag");
        if (TextUtils.isEmpty(feature)) {
            // A missing extra is logged with an empty function value, because
            // reportLocalNotifyError maps null to an empty string.
            reportLocalNotifyError(null, "NotifyBroadcastReceiver get empty params");
            return;
        }
        Bundle params = new Bundle();
        params.putString("key_params_feature", feature);
        Intent splash = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because a broadcast receiver's context is not an activity. The
        // feature travels inside a nested bundle under "third_party_params".
        splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        splash.putExtra("third_party_params", params);
        context.startActivity(splash);
    }
}
