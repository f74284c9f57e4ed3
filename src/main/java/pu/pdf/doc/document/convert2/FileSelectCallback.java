/*
 * Receives the resolved path from the document picker and shows the PDF converter dialog for it.
 * The dialog is stored in the shared list so a later callback can dismiss it.
 */
package pu.pdf.doc.document.convert2;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import pu.pdf.doc.document.convert.PdfConverterDialog;
import app.pdf.doc.share.util.ResultCallback;

final class FileSelectCallback extends ResultCallback<String> {
    final FragmentActivity activity;
    final String refer;
    final String referDetail;
    final ArrayList dialogs;

    FileSelectCallback(FragmentActivity activity, String refer, String referDetail, ArrayList dialogs) {
        super();
        this.activity = activity;
        this.refer = refer;
        this.referDetail = referDetail;
        this.dialogs = dialogs;
    }

    @Override
    public void onResult(final String filePath) {
        // A cancelled pick or a failed resolution gives null, and then no dialog is created.
        if (filePath == null) return;

        // 弹出转换对话框
        Dialog converterDialog = PdfConverterDialog.create(activity, filePath, new ReminderCallback(this, filePath), refer);
        // The dialog is added even when null, so entry 0 is always this first result.
        dialogs.add(converterDialog);
        if (converterDialog != null) {
            converterDialog.show();
        }
    }
}
