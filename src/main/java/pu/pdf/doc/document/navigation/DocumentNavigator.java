package pu.pdf.doc.document.navigation;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the phone-storage browser from a list card, passing on where the user came from.
 */
public final class DocumentNavigator {

    private DocumentNavigator() {
    }

    /**
     * refer and referDetail go to the browser's "pdf_refer"/"pdf_refer_detail" extras; path is the
     * folder the card stands for.
     */
    public static void open(Activity activity, String refer, String path, String referDetail) {
        ARouter.getInstance().build("/document/phone/activity")
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .withString("path", path)
                .navigation(activity);
    }
}
