/*
 * Starts the membership purchase flow: a logged-in user sees the free-member dialog, and anyone
 * else is sent to login first. A successful purchase triggers the main activity's free-trial
 * check.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.dialog.FreeMemberDialog;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.LoginNavigator;

public class BillingProvider implements TaskProvider {
    /**
     * Source label shown by the next dialog; callers set it before handle and it is consumed once.
     */
    public static String pendingTitle;

    private void showBillingDialog(BaseActivity activity) {
        FreeMemberDialog dialog = new FreeMemberDialog(activity);
        dialog.setInfo(Billing.getPayStyleConfig());
        dialog.setSource(pendingTitle);
        // Cleared after use so a later dialog does not inherit a stale source.
        pendingTitle = null;
        // The activity is cast to ActMain, so this step only works when handled by that activity.
        dialog.setResultListener(success -> {
            if (success) {
                ((ActMain) activity).checkFreeTrial();
            }
        });
        dialog.show();
    }

    @Override
    public boolean handle(BaseActivity activity) {
        if (LoginNavigator.isLoggedIn()) {
            showBillingDialog(activity);
        } else {
            LoginNavigator.startLogin(activity, 10005);
        }
        // Always reports handled, whether the dialog or the login screen was shown.
        return true;
    }
}
