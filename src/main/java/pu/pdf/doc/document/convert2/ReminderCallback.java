/*
 * Handles the conversion method chosen in the converter dialog. It goes straight to the status
 * screen when the method's payment status is on or when an account email is stored. Otherwise it
 * shows a reminder dialog offering login.
 */
package pu.pdf.doc.document.convert2;

import android.app.Dialog;
import android.text.TextUtils;

import pu.pdf.doc.document.R;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import app.pdf.doc.share.util.ReaderLauncher;

class ReminderCallback implements ReaderLauncher.ResultCallback {
    final FileSelectCallback owner;
    final String filePath;

    ReminderCallback(FileSelectCallback owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void onResult(final String md) {
        // If the method's payment status is on, login is not required here; the privilege check
        // inside startConvertStatus takes over.
        if (PaymentStatusHelper.getInstance().isPaymentStatusEnabled(PaymentStatusHelper.getPaymentStatusKey(md))) {
            // Entry 0 of the shared list is the converter dialog, so it is dismissed once the
            // status screen has been started.
            ConvertLauncher.startConvertStatus(owner.activity, md, filePath, owner.refer, owner.referDetail, (Dialog) owner.dialogs.get(0));
            return;
        }

        String login_email = CloudPrefs.getInstance().getAccountEmail();
        // No stored email is treated as logged out. Both reminder buttons only act on this, and
        // neither starts a conversion.
        if (TextUtils.isEmpty(login_email)) {
            new InputAlertDialogBuilder(owner.activity).setTitleRes(R.string.public_reminder)
                    .setMessageRes(R.string.public_reminder_convert_msg)
                    .setNegativeButton(R.string.cloud_wps_cloud_cancel, new ReminderCancelListener(this))
                    .setPositiveButton(R.string.public_reminder_convert_login, new ReminderLoginListener(this))
                    .show();
        } else {
            ConvertLauncher.startConvertStatus(owner.activity, md, filePath, owner.refer, owner.referDetail, (Dialog) owner.dialogs.get(0));
        }
    }
}
