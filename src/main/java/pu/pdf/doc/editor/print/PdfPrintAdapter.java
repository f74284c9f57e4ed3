/*
 * Streams an existing PDF file to the Android print framework. onLayout reports document info and
 * whether the media size changed. onWrite cancels any earlier write and submits a WriteTask to an
 * IO pool; the task copies the file's bytes into the destination descriptor and reports finished,
 * cancelled or failed. onLayout sets mediaChanged and the write task clears it, so the flag is
 * shared across threads. onStart and onFinish forward to the PrintCallback, and onFinish also
 * cancels an unfinished write.
 */
package pu.pdf.doc.editor.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.threads.ThreadPools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Future;

public class PdfPrintAdapter extends PrintDocumentAdapter {
    
    private String documentName;
    private String filePath;
    PrintCallback callback;
    /**
     * Set by onLayout. The write task clears it once a write goes ahead after a media-size change.
     */
    boolean mediaChanged;
    
    public PdfPrintAdapter(String documentName, String filePath, PrintCallback callback) {
        this.documentName = documentName;
        this.filePath = filePath;
        this.callback = callback;
    }
    
    /**
     * A null new size counts as changed. So does a null old size against a non-null new one,
     * because equals then returns false.
     */
    boolean isMediaChanged(PrintAttributes oldAttributes,
            PrintAttributes newAttributes) {
        PrintAttributes.MediaSize oldSize = oldAttributes.getMediaSize();
        PrintAttributes.MediaSize newSize = newAttributes.getMediaSize();
        return newSize == null || !newSize.equals(oldSize);
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        // Cancelling with interruption stops a queued or running write when the print session
        // ends; the future is then dropped.
        if (this.writeFuture != null && !this.writeFuture.isDone() && !this.writeFuture.isCancelled()) {
            this.writeFuture.cancel(true);
        }
        writeFuture = null;
        callback.onFinish();
    }
    
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
            CancellationSignal cancellationSignal,
            LayoutResultCallback callback, Bundle metadata) {
        // Computed before the cancellation check, so the flag is updated even when the layout is
        // cancelled.
        this.mediaChanged = this.isMediaChanged(oldAttributes, newAttributes);
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo.Builder builder =
                new PrintDocumentInfo.Builder(this.documentName);
        builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
        builder.setPageCount(0);
        PrintDocumentInfo info = builder.build();
        // The second argument tells the framework whether the layout changed and a new write is
        // needed.
        callback.onLayoutFinished(info, this.mediaChanged);
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    /**
     * Holds the latest submitted write so that onWrite and onFinish can cancel it.
     */
    private Future writeFuture = null;
    private WriteTask writeTask = null;

    private class WriteTask implements Runnable {
        private PageRange[] pages;
        private ParcelFileDescriptor descriptor;
        private CancellationSignal signal;
        private PrintDocumentAdapter.WriteResultCallback resultCallback;

        public WriteTask(PageRange[] pages, ParcelFileDescriptor descriptor, CancellationSignal signal, PrintDocumentAdapter.WriteResultCallback resultCallback) {
            this.pages = pages;
            this.descriptor = descriptor;
            this.signal = signal;
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            Logger2.info("PdfPrintDocumentAdapter", " WriteTask start");
            // After a media change, a cancelled request is reported before any bytes are copied.
            // Otherwise the flag is reset, so later writes skip this check.
            if (mediaChanged) {
                if (this.signal.isCanceled()) {
                    this.resultCallback.onWriteCancelled();
                    return;
                } else {
                    mediaChanged = false;
                }
            }
            FileInputStream input = null;
            FileOutputStream output = null;
            try {
                input = new FileInputStream(filePath);
                output = new FileOutputStream(descriptor.getFileDescriptor());

                int length;
                // Copies in 64 KB chunks. read returns -1 at end of file, which ends the loop.
                byte[] buffer = new byte[64 * 1024];
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            } catch (IOException e) {
                Logger2.e("PdfPrintDocumentAdapter", "onWrite error ", e);
                // The finally block still closes both streams before this return.
                this.resultCallback.onWriteFailed(e.toString());
                return;
            } finally {
                IoUtils.closeQuietly(input);
                IoUtils.closeQuietly(output);
            }
            // Cancellation is checked again after the copy, so a request cancelled during the copy
            // reports cancelled even though bytes were written.
            if (this.signal.isCanceled()) {
                this.resultCallback.onWriteCancelled();
            } else {
                // A null or empty page request is answered with the range 0 to Integer.MAX_VALUE,
                // which covers every page.
                if(this.pages == null || this.pages.length == 0){
                    this.pages = new PageRange[] { new PageRange(0, Integer.MAX_VALUE) };
                }
                this.resultCallback.onWriteFinished(this.pages);
            }
            Logger2.info("PdfPrintDocumentAdapter", " WriteTask finish ");
        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal,
            WriteResultCallback callback) {
        // A new write request replaces any earlier one: an unfinished future is cancelled before
        // the new task goes to the IO thread pool.
        if (this.writeFuture != null && !this.writeFuture.isDone() && !this.writeFuture.isCancelled()) {
            this.writeFuture.cancel(true);
        }
        writeFuture = null;

        if (this.writeTask != null) {
            this.writeTask = null;
        }
        writeTask = new WriteTask(pages, destination, cancellationSignal, callback);
        this.writeFuture = ThreadPools.submitIoRunnable(writeTask);
    }
}
