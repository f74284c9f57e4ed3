/*
 * Keeps at most one password dialog alive through static fields. show picks the open or edit
 * message and hands off to showDialog. showDialog does nothing while a dialog is already showing.
 * dismissDialog closes the dialog and clears both references, so the next show builds a fresh one.
 */
package pu.pdf.doc.viewer.core.loader;

import android.content.Context;
import android.content.res.Resources;

import cn.norvavio.base.color.Logger2;

import pu.pdf.doc.viewer.R;

public final class DecryptHandler {
    public interface DecryptListener {
        void onCancel();
        void onPasswordSubmitted(String password);
    }

    private static DecryptDialog dialog;
    private static DecryptListener pendingCallback;

    public static void dismissDialog(){
        if (dialog != null){
            // Dismiss failures are logged and not rethrown, so the references below are still
            // cleared.
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.info("DecryptHandler", e.getLocalizedMessage());
                }
            }
        }

        pendingCallback = null;
        dialog = null;
    }

    private static void showDialog(Context context, DecryptListener callback, int stringId, boolean passwordNeeded){
        // A request made while a dialog is showing is dropped, and its callback is neither stored
        // nor called.
        if (dialog != null){
            if (dialog.isShowing())
                return;
        }

        pendingCallback = callback;

        Resources res = context.getResources();

        dialog = new DecryptDialog(context, pendingCallback);
        dialog.show();
        // The message is set after show().
        dialog.setMessage(res.getString(stringId));
    }

    public static void show(Context context, DecryptListener callback,
                           boolean forOpen, boolean passwordNeeded){
        int stringID;

        if (forOpen)
            stringID = R.string.pdf_crypt_dialog_open;
        else
            stringID = R.string.pdf_crypt_dialog_edit;

        showDialog(context, callback, stringID, passwordNeeded);
    }
}
