package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.external;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a file that another app handed to the home screen in the reader. The sending app's
 * component is passed on as the refer, and the host path the file came through as its detail.
 */
public final class ExternalFileOpener {

    private ExternalFileOpener() {
    }

    public static void open(Activity activity, String filePath, String fromPackageName, String referAction) {
        if (activity == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        ARouter.getInstance().build("/reader/PDFReader")
                .withString("FILEPATH", filePath)
                .withString("pdf_refer", TextUtils.isEmpty(fromPackageName) ? "external" : fromPackageName)
                .withString("pdf_refer_detail", referAction)
                .navigation(activity);
    }
}
