/*
 * Writes the chosen pages of a source PDF to a new file in the app's files folder using PDFSplit
 * and reports the outcome to a listener. run calls beforeExecute to open the split and set the
 * render engine to serial mode, execute to start the split and keep continuing it, then
 * afterExecute to rename or delete the temp file. Output goes first to a ".temp" path, and only a
 * final state of 3 renames it to the destination and triggers onSuccess. Every other outcome,
 * thrown errors included, reaches onProgressError. stop() from another thread ends the continue
 * loop.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import android.content.Context;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.moffice.pdf.core.tools.IPDFProgressInfo;
import cn.norvavio.moffice.pdf.core.tools.PDFSplit;
import cn.norvavio.moffice.pdf.core.std.RenderEngineHolder;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PageExtractTask implements Runnable, IPDFProgressInfo {

    private static final String TAG = "PageAdjustExtractWorker";

    private static final boolean DEBUG = false;

    private String mSrcFilePath;
    private String mPassword;
    private String mDstFilePath;
    private String mTempFilePath;
    private int[] mPages;
    private IPDFProgressInfo mListener;
    private PDFSplit mPDFSplit;
    /**
     * True while execute may keep continuing; set in beforeExecute, cleared by stop and
     * afterExecute.
     */
    private volatile boolean mStop;

    private int mPageCount;

    public PageExtractTask(Context context, String srcFilePath, String password, List<Integer> pageList) {
        Asserts.assertTrue(FileStore.exists(srcFilePath));

        mSrcFilePath = srcFilePath;
        mPassword = password;
        mPages = toArray(pageList);
        // E.g. source report.pdf gives Extract_report.pdf in the files folder, with
        // Extract_report.pdf.temp as the temp path.
        mDstFilePath = genExtractFilePath(context, srcFilePath);
        mTempFilePath = genTempFilePath(mDstFilePath);
    }

    // called before split
    private void beforeExecute() {
        mStop = true;

        RenderEngineHolder.getInstance().useSerialMode();

        // Sorted here as well, so the split gets ascending indexes whatever order the list had.
        Arrays.sort(mPages);

        mPDFSplit = PDFSplit.open(mSrcFilePath, mPassword);
    }

    // called after split
    private int afterExecute(int state) {
        mStop = false;

        mPDFSplit = null;

        File file = new File(mTempFilePath);
        // No temp file means nothing was written; -1 is returned whatever the split state, so run
        // reports an error.
        if (!file.exists()) {
            return -1;
        }

        // Only state 3 keeps the output, renaming the temp file to the destination; any other
        // state deletes it.
        if (state == 3) {
            file.renameTo(new File(mDstFilePath));
        } else {
            file.delete();
        }

        return state;
    }

    private int execute() {
        PDFSplit split = mPDFSplit;

        split.setProgressInfo(this);

        split.start(mTempFilePath, mPages, null, null, null);

        int state = split.getState();
        // Calls continueSplit in steps of 100 while the split reports state 1 and stop() was not called.
        while (state == 1 && mStop) {
            if (mStop) {
                state = split.continueSplit(100);
            }
        }

        return state;
    }

    private String genExtractFilePath(Context context, String srcFilePath) {
        String fileName = "Extract_" + new File(srcFilePath).getName();

        // The app's own data folder: it always exists (a "WPS PDF" folder on shared storage may
        // not, and the split then cannot write its file).
        String dir = context.getFilesDir().getAbsolutePath();

        File target = new File(dir, fileName);
        return target.getAbsolutePath();
    }

    private String genTempFilePath(String dstFilePath) {
        return dstFilePath + ".temp";
    }

    private int[] toArray(List<Integer> pages) {
        int[] ret = new int[pages.size()];
        int index = 0;
        for (int value : pages) {
            ret[index++] = value;
        }
        return ret;
    }

    @Override
    public void run() {
        boolean success;
        int state = -1;
        try {
            int splitState;
            try {
                beforeExecute();
                splitState = execute();
            } catch (Throwable e) {
                afterExecute(-1);
                throw e;
            }
            state = afterExecute(splitState);
        } catch (Throwable e) {
            // any failure is reported to the listener as an error below
        }

        success = (state == 3);

        if (success) {
            if (mListener != null) {
                // The file size is always passed as 0 here.
                mListener.onSuccess(mDstFilePath, 0);
            }
        } else {
            if (mListener != null) {
                mListener.onProgressError("extract error");
            }
        }
    }

    public void setIPDFProgressInfo(IPDFProgressInfo listener) {
        mListener = listener;
    }

    public void stop() {
        try {
            // Stopping the split and clearing mStop ends execute's loop; any error, such as
            // mPDFSplit being null before beforeExecute or after afterExecute, is swallowed.
            mPDFSplit.stop();
            mStop = false;
        } catch (Throwable e) {
        }
    }

    @Override
    public void onProgressState(int state) {

    }

    @Override
    public void onProgressValue(int value) {

    }

    @Override
    public void onProgressRange(int minValue, int maxValue) {
        // Inclusive count with the parameters as named here, e.g. 2 and 6 give 5.
        mPageCount = maxValue - minValue + 1;
    }

    @Override
    public void onProgressError(String errorMsg) {
    }

    @Override
    public void onSuccess(String filePath, long fileSize) {
    }
}
