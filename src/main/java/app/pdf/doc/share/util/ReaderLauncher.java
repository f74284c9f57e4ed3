package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the reader and the converter's file list by their routes, so the parts that call it need
 * not know those screens.
 */
public class ReaderLauncher {

    /** Receives the key of the choice made in a dialog (e.g. the convert method). */
    public interface ResultCallback {
        void onResult(String result);
    }

    /** A ResultCallback for a choice among several options. */
    public interface ChoiceCallback extends ResultCallback {
    }

    /**
     * Opens filePath in the PDF reader. newFrom tells the reader which screen made the file;
     * finishActivity asks the reader to close the caller's screen once it shows.
     */
    public static void openPdfReader(Activity activity, String filePath, boolean finishActivity,
                                     String newFrom, String refer, String referDetail) {
        ARouter.getInstance().build("/reader/PDFReader")
                .withString("FILEPATH", filePath)
                .withString("new_from_key", newFrom)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .withBoolean("should_finish_activity", finishActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
    }

    /**
     * Opens the phone's document list at the folder of a file downloaded from the cloud, for the
     * converter to pick it.
     */
    public static void startCloudConverter(Activity activity, String path) {
        ARouter.getInstance().build("/document/phone/activity")
                .withString("_converter_path", path)
                .navigation(activity);
    }
}
