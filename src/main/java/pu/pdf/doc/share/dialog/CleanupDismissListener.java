/*
 * Forwards a dialog dismissal to the builder, which first releases its input-view state and then
 * calls any dismiss listener set through setDismissListener.
 */
package pu.pdf.doc.share.dialog;

import android.content.DialogInterface;

class CleanupDismissListener implements DialogInterface.OnDismissListener {
    final InputAlertDialogBuilder builder;
    CleanupDismissListener(InputAlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        builder.cleanup();
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }
}
