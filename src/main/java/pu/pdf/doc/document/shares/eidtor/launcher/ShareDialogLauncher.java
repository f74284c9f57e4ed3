/*
 * Opens ShareDialog for a file only after a size check and a login check, and returns the shown
 * dialog, or null when either check stops it.
 */
package pu.pdf.doc.document.shares.eidtor.launcher;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.cloud.DocumentSyncListener;
import pu.pdf.doc.document.shares.eidtor.ShareDialog;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.ToastUtil;

public class ShareDialogLauncher {

    public static Dialog showShareDialog(Activity activity, File file, final DocumentSyncListener listener) {
        // The limit 100*1024*1024 is 104,857,600 bytes, so a larger file gets a toast and no
        // dialog.
        if (file.length() > 100*1024*1024) {
            ToastUtil.show(activity, activity.getString(R.string.pdf_document_file_size_tip));
            return null;
        }
        // A logged-out user with a listener is sent to the sync request instead; with a null
        // listener the dialog opens even when logged out.
        if (!LoginNavigator.isLoggedIn() && listener != null) {
            listener.onSyncRequested();
            return null;
        }
        ShareDialog dialog = new ShareDialog(activity, file, listener);
        dialog.show();
        return dialog;
    }
}
