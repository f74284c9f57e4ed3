/*
 * Base callback for OneDrive SDK operations that leaves success to subclasses and, on failure,
 * shows an alert with the exception message and a close button.
 */
package pu.pdf.doc.share.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

import pu.pdf.doc.share.R;

public abstract class ErrorDialogCallback<T> implements ICallback<T> {

    private final Context context;

    public ErrorDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void failure(ClientException error) {
        // Without an error to show or a context to build the dialog from, the failure is silently
        // dropped.
        if (error == null || context == null) {
            return;
        }
        // A finishing activity should not get a new window, so the dialog is skipped there.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.public_error_title)
                .setMessage(error.getMessage())
                .setNegativeButton(R.string.public_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }
}
