/*
 * Reads a URL from a launch-intent extra and extracts its sid query parameter. When an sid is
 * present, it shows a download dialog for it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.dialog.DownloadDialog;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import java.util.Objects;

import pu.pdf.doc.share.ui.activity.BaseActivity;

public class SidDialogProvider implements TaskProvider {
    private String getSidFromIntent(Activity activity) {
        String sid = null;
        // requireNonNull throws on a null activity instead of returning null.
        Intent intent = Objects.requireNonNull((Activity) activity).getIntent();
        // If the extras are absent or lack the key, sid stays null and handle reports not run.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("NTeRQWvye18AkPd6G")) {
            String url = intent.getStringExtra("NTeRQWvye18AkPd6G");
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Uri uri = Uri.parse(url);

            // Example: a URL ending in ?sid=abc yields abc, and a URL with no sid parameter yields
            // null.
            sid = uri.getQueryParameter("sid");
        }

        return sid;
    }

    @Override
    public boolean handle(BaseActivity mActivity) {

        String sid = getSidFromIntent(mActivity);
        if (TextUtils.isEmpty(sid)) {
            return false;
        }

        DownloadDialog downloadDialog = new DownloadDialog(mActivity, sid);
        // Touching outside cannot dismiss the dialog, so the user must act within it.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        return true;
    }
}
