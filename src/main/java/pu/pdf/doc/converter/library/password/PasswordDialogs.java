/*
 * Shows a password-entry dialog and forwards the user's choice to a PasswordListener. The dialog
 * is kept in a static field, so at most one is shown at a time. A request made while one is
 * showing is ignored. The dialog does not close itself on OK, so it stays open for retries until
 * dismissDialog is called. dismissDialog also clears the field, so the next request builds a fresh
 * dialog.
 */
package pu.pdf.doc.converter.library.password;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import cn.norvavio.base.color.Logger2;

import com.google.android.material.textfield.TextInputLayout;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;

public final class PasswordDialogs {
    /**
     * Shared across all callers and contexts; it is only reset by dismissDialog.
     */
    private static AlertDialog dialog;

    public interface PasswordListener {
        void onCancel();

        void onPasswordEntered(String password);
    }

    private static void showDialog(final Context context, final PasswordListener passwordListener, int hint, boolean canFillOut) {
        AlertDialog current = dialog;
        // If a dialog is already visible, no second one is stacked. A repeated password request,
        // for example after a wrong entry, leaves the open dialog as it is.
        if (current == null || !current.isShowing()) {
            Resources res = context.getResources();
            // With auto-dismiss off, the dialog stays open after OK so a wrong password can be
            // retried. Because it is not cancelable, a tap outside it does nothing, and a back
            // press is routed to the listener below.
            dialog = new InputAlertDialogBuilder(context).setCancelable(false).setAutoDismiss(false).setTitleRes(R.string.pdf_crypt_dialog_title).setMessageRes(hint).showInputWithHint(null, null, true, true).setButtonWithInput(res.getString(17039370), new InputClickListener() {

                @Override // pu.pdf.doc.share.dialog.InputClickListener
                public void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
                    PasswordListener listener = passwordListener;
                    if (listener != null) {
                        // The text is passed on as typed and may be empty.
                        listener.onPasswordEntered(input.toString());
                    }
                }
            }, -1).setNegativeButton(res.getString(17039360), new DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    PasswordListener listener = passwordListener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }).setOnBackPressedListener(new DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    PasswordListener listener = passwordListener;
                    if (listener != null) {
                        // A back press is reported as a cancel, the same as the negative button.
                        listener.onCancel();
                    }
                }
            }).show();
        }
    }

    public static void showPasswordDialog(Context context, PasswordListener passwordListener, boolean needPwd, boolean canFillOut) {
        // needPwd picks the prompt text for opening a document rather than for editing it.
        showDialog(context, passwordListener, needPwd ? R.string.pdf_crypt_dialog_open : R.string.pdf_crypt_dialog_edit, canFillOut);
    }

    public static void dismissDialog() {
        AlertDialog current = dialog;
        if (current != null && current.isShowing()) {
            try {
                // Any exception thrown by dismiss is logged and swallowed, so callers never see
                // it.
                dialog.dismiss();
            } catch (Exception ex) {
                Logger2.error("DecryptHandler", ex.getLocalizedMessage());
            }
        }
        // Cleared even when the dialog was not showing, so the stale dialog is not held any
        // longer.
        dialog = null;
    }
}
