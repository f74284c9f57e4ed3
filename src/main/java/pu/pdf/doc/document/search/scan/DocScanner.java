/*
 * Starts a document scan through ScanManager and reports progress to a WhiteListCallback by
 * polling on a private HandlerThread. cancel kicks off the scan; if it is already over, the
 * callback fires at once, otherwise scheduleScan posts a task that calls onCompleted on each tick
 * and reposts itself every 200 ms while the scan runs. dispose quits the thread and drops the
 * handler and task, and the nulled fields also stop the task from reposting itself.
 */
package pu.pdf.doc.document.search.scan;

import android.os.Handler;
import android.os.HandlerThread;

import pu.pdf.doc.document.scan.ScanHandle;
import pu.pdf.doc.document.scan.ScanManager;
import pu.pdf.doc.document.whitelist.WhiteListCallback;

public class DocScanner implements ScanHandle {

    private HandlerThread scanThread;

    private Handler handler;

    private Runnable scanTask;

    private WhiteListCallback listener;

    public DocScanner(final WhiteListCallback listener) {
        this.listener = listener;
    }

    /**
     * Recreates the thread when it is absent or dead but reuses an existing handler; the first
     * tick waits 500 ms when ScanManager reports that a reload is needed, otherwise 200 ms.
     */
    private void scheduleScan() {
        if (scanThread == null || !scanThread.isAlive()) {
            scanThread = new HandlerThread("AllDocScanLooper");
            scanThread.start();
        }

        if (handler == null) {
            handler = new Handler(scanThread.getLooper());
        }

        if (scanTask == null) {
            scanTask = new Runnable() {
                @Override
                public void run() {

                    if (listener != null) {
                        listener.onCompleted();
                    }

                    // keep polling while the scan is still running
                    if (ScanManager.getInstance().isScanning()) {
                        if (handler != null && scanTask != null) {
                            handler.postDelayed(scanTask, 200);
                        }
                    }
                }
            };
        }

        if (handler != null) {
            handler.postDelayed(scanTask, ScanManager.getInstance().isNeedReload() ? 500 : 200);
        }
    }

    @Override
    public void cancel() {
        ScanManager.getInstance().startScan();

        if (!ScanManager.getInstance().isScanning()) {
            if (listener != null) {
                listener.onCompleted();
            }
        } else {
            scheduleScan();
        }
    }

    @Override
    public void dispose() {
        if (scanThread != null) {
            scanThread.quit();
        }

        if (handler != null) {
            if (scanTask != null) {
                handler.removeCallbacks(scanTask);
                scanTask = null;
            }
            handler = null;
        }
    }
}
