/*
 * Singleton that routes a local file into the "/reader/PDFReader" screen through ARouter, choosing
 * the extras from a key given by the caller. openFile and openFileByRefer fill in empty refer
 * strings and then call openFileByAction. That method's switch maps each key to openReader,
 * openCompressor or openWithTool with a numeric tool code. Every route uses the same slide
 * transition and FLAG_ACTIVITY_SINGLE_TOP; openReader and openWithTool also record the file in
 * reading history, but openCompressor does not.
 */
package pu.pdf.doc.document.tooldocument;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;

public class DocumentOpener {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DocumentOpener instance;

    public DocumentOpener() {
    }

    public static DocumentOpener getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized (DocumentOpener.class) {
                if (instance == null) {
                    instance = new DocumentOpener();
                }
            }
        }
        return instance;
    }

    /**
     * This route sets both compress flags but passes no refer extras and writes no history record.
     */
    public void openCompressor(Context context, String filePath, boolean finishActivity) {
        ARouter.getInstance().build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", filePath)
                .withBoolean("should_open_compress_module", true)
                .withBoolean("should_open_compress_flag", true)
                .withBoolean("should_finish_activity", finishActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    public void openPdfReaderPro(Context context, String filePath, boolean finishActivity, String fromWhere, String fromWhereDetail) {
        openWithTool(context, 1002, filePath, finishActivity, fromWhere, fromWhereDetail);
    }

    public void openReader(Context context, File file, boolean finishActivity, String fromWhere, String from_detail) {
        String filePath = file.getPath();
        ARouter.getInstance().build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", filePath)
                .withString("pdf_refer", fromWhere)
                .withString("pdf_refer_detail", from_detail)
                .withBoolean("should_open_convert_pic_module", true)
                .withBoolean("should_finish_activity", finishActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
        // The history key is the path string's hashCode, so the same path always maps to the same
        // record.
        RecentReadingManager.putReadingRecordsToHistory(filePath.hashCode(), file.getName(), filePath);
    }


    public void openFillAndSign(Context context, String filePath, boolean finishActivity, String fromWhere, String from_detail) {
        openWithTool(context, 1007, filePath, finishActivity, fromWhere, from_detail);
    }

    /**
     * The int goes out as the "tool_document" extra; callers in this class pass 1002, 1007, 1009,
     * 1010 and 1011.
     */
    public void openWithTool(Context context, int toolDocument, String filePath, boolean finishActivity, String fromWhere, String from_detail) {
        ARouter.getInstance().build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withInt("tool_document", toolDocument)
                .withString("FILEPATH", filePath)
                .withString("pdf_refer", fromWhere)
                .withString("pdf_refer_detail", from_detail)
                .withBoolean("should_finish_activity", finishActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
        RecentReadingManager.putReadingRecordsToHistory(filePath.hashCode(), new File(filePath).getName(), filePath);
    }

    public void openFile(String fromWhere, Context context, File file) {
        this.openFileByRefer(fromWhere, context, file, "");
    }

    public void openFileByRefer(String fromWhere, Context context, File file, String refer) {
        openFileByAction(fromWhere, context, file, refer, "");
    }

    public void openFileByAction(String fromWhere, Context context, File file, String refer, String referDetail) {

        // A Java switch on a null String throws NullPointerException, and an unknown key falls to
        // default, which opens nothing. For example, "Convert" opens tool 1011 and finishes the
        // caller, while "PDFToImage" is the reader route without finishing.
        switch (fromWhere) {
            case "Convert":
                openWithTool(context, 1011, file.getPath(), true, refer, referDetail);
                break;
            case "reader":
            case "open_file":
                openReader(context, file, true, refer, referDetail);
                break;
            case "FileCompressor":
                openCompressor(context, file.getPath(), true);
                break;
            case "Sign":
                openWithTool(context, 1010, file.getPath(), true, refer, referDetail);
                break;
            case "Annotation":
                openWithTool(context, 1009, file.getPath(), true, refer, referDetail);
                break;
            case "PDF Reader Pro":
                openPdfReaderPro(context, file.getPath(), true, refer, referDetail);
                break;
            case "Fill & Sign":
                openFillAndSign(context, file.getPath(), true, refer, referDetail);
                break;
            case "PDFToImage":
                openReader(context, file, false, refer, referDetail);
                break;
            default:
                break;
        }
    }
}
