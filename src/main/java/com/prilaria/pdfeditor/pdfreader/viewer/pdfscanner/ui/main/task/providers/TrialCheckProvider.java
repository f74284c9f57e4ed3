/*
 * Polls the signed-in account's member status behind a progress dialog. Polling stops when a
 * future expiry time appears or when about five seconds have passed since handle started it. A
 * future expiry posts the upgrade dialog to the main thread, and that dialog's listener runs the
 * main activity's trial check. handle stamps the start time that bounds the retries, so the stamp
 * must come before the first checkTrial.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import pu.pdf.doc.pay.dialog.PayEditorMemberDialog;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.MainThreadHandler;

public class TrialCheckProvider implements TaskProvider {
    /**
     * Start of the current polling round, set in handle and compared on every expired or zero
     * result.
     */
    private long lastCheckTime;

    private void checkTrial(BaseActivity activity) {
        // Shown again on each retry, because checkTrial calls itself.
        activity.showProgressDialog(true);
        MemberUtils.checkMemberStatus(CloudPrefs.getInstance().getAccountEmail(), new MemberUtils.MemberCheckCallback() {

            @Override
            public void onMemberExpire(long expireTime) {
                // An expiry time in the future means an active membership.
                if (expireTime > System.currentTimeMillis()) {
                    // Hiding the progress dialog and showing the upgrade dialog are posted to the
                    // main thread, not run inside the callback.
                    MainThreadHandler.getInstance().post(() -> hideProgressAndShowUpgrade(activity));
                } else if (expireTime == 0 || expireTime < System.currentTimeMillis()) {
                    // keep polling for up to 5 seconds after the check started
                    if (System.currentTimeMillis() - lastCheckTime >= 5000) {
                        activity.hideProgressDialog();
                    } else {
                        // Retries with no delay, issuing a new status request each time until 5000
                        // ms have passed since lastCheckTime. Example: a callback 4900 ms in
                        // retries, while one 5000 ms in stops.
                        checkTrial(activity);
                    }
                } else {
                    // Reached only when expireTime lies between the two clock readings, that is,
                    // equal to the current time.
                    activity.hideProgressDialog();
                }
            }

            @Override
            public void onNoMember() {
                activity.hideProgressDialog();
            }

            @Override
            public void onFailed() {
                activity.hideProgressDialog();
            }
        });
    }

    private void hideProgressAndShowUpgrade(BaseActivity activity) {
        activity.hideProgressDialog();
        showUpgradeDialog(activity);
    }

    private void showUpgradeDialog(BaseActivity activity) {
        PayEditorMemberDialog dialog = new PayEditorMemberDialog(activity);
        // Cannot be cancelled, so the user must go through the dialog's listener.
        dialog.setCancelable(false);
        // The listener requires the activity to be ActMain.
        dialog.setListener((view, extra) -> {
            ((ActMain) activity).checkFreeTrial();
        });
        dialog.show();
    }

    @Override
    public boolean handle(BaseActivity activity) {
        // Must precede checkTrial, because the retry window is measured from this stamp.
        lastCheckTime = System.currentTimeMillis();
        checkTrial(activity);
        return true;
    }
}
