/*
 * Copies chosen pages of the current document into a new file by running a PageExtractTask
 * synchronously on the calling thread, after a free-storage check. configure must be called before
 * apply so the task gets a Context and the progress listener; setTargets supplies the pages in
 * ascending order. DocumentManager provides the source path, the name handed to the task and the
 * current file used for the size check.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.tools.IPDFProgressInfo;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustAction;
import pu.pdf.doc.viewer.document.DocumentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Extract Pages
public class ExtractPagesAction implements PageAdjustAction<Integer> {

    private List<Integer> pageList = null;
    private Context context;
    private IPDFProgressInfo progressListener;

    @Override
    public void setTargets(List<Integer> targets) {
        Asserts.assertNotNull(targets);
        // 默认从小到大
        pageList = new ArrayList<>(targets);
        // Ascending order, e.g. [4, 1, 2] becomes [1, 2, 4]; the task sorts its own copy again
        // before splitting.
        Collections.sort(pageList);
    }

    @Override
    public void apply() {
        // check free storage size, if the available storage size is not larger than the origin document size,
        // do not offer this feature service.
        if (!hasEnoughSpace()) {
            // Returns without calling the listener, so neither onSuccess nor onProgressError fires
            // in this case.
            return;
        }

        final DocumentManager documentManager = DocumentManager.getInstance();
        final String sourcePath = documentManager.getSourcePath();
        final String fileName = documentManager.getFileName();
        PageExtractTask task = new PageExtractTask(context, sourcePath, fileName, pageList);
        task.setIPDFProgressInfo(progressListener);
        task.run();
    }

    public void configure(Context context, IPDFProgressInfo listener) {
        this.context = context;
        this.progressListener = listener;
    }

    private boolean hasEnoughSpace() {
        long freeSize = availableStorageBytes();
        final DocumentManager documentManager = DocumentManager.getInstance();
        long fileSize = documentManager.getCurrentFile().length();
        // Strictly smaller: a 10 MB file with exactly 10 MB free fails the check.
        return (fileSize < freeSize);
    }

    private long availableStorageBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBytes;
        // API 18 and later report bytes directly; older versions multiply block size by available
        // blocks, e.g. 4096-byte blocks × 1000 = 4,096,000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBytes = statFs.getAvailableBytes();
        } else {
            long availableBlocks = statFs.getAvailableBlocks();
            availableBytes = statFs.getBlockSize() * availableBlocks;
        }
        return availableBytes;
    }

}
