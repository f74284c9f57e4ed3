package pu.pdf.doc.share.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import d.i.a.b.c_2;
import d.i.a.c.b_2;

import pu.pdf.doc.share.R;

public class ErrorDialogCallback<T> implements c_2<T> {

    private final Context context;

    public ErrorDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void b(b_2 error) {
        if (error == null || context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.public_error_title)
                .setMessage(error.getMessage())
                .setNegativeButton(R.string.public_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }
}
