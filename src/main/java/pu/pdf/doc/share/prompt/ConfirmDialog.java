package pu.pdf.doc.share.prompt;

import android.app.AlertDialog;
import android.content.Context;

import app.pdf.doc.share.util.ResultCallback;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.database.setting.TemporaryState;

/**
 * Tip shown before the first local save: the file goes to the folder the user picked. Once
 * confirmed it is recorded in TemporaryState and not shown again; the callback gets true on
 * confirm and false when the tip is cancelled.
 */
public class ConfirmDialog {
    private final Context context;
    private final String refer;
    private ResultCallback<Boolean> resultCallback;

    public ConfirmDialog(Context context, String refer) {
        this.context = context;
        this.refer = refer;
    }

    public void setResultCallback(ResultCallback<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void show() {
        Analytics.logKeyValueEvent("local_save_tip", "show", refer == null ? "" : refer);
        new AlertDialog.Builder(context)
                .setMessage(R.string.local_save_tip_message)
                .setPositiveButton(R.string.local_save_tip_confirm, (dialog, which) -> {
                    TemporaryState.saveAdapter11LocalSaveTipShow(context, true);
                    deliver(true);
                })
                .setOnCancelListener(dialog -> deliver(false))
                .show();
    }

    private void deliver(boolean confirmed) {
        if (resultCallback != null) {
            resultCallback.onResult(confirmed);
        }
    }
}
