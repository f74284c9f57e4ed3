/*
 * Opens a PDF on a background HandlerThread and reports the outcome to a DocumentLoadListener on
 * the main thread. openDocument starts the thread if needed and posts the path and password to a
 * lazily built worker handler. The worker opens the document, checks or authenticates the
 * password, maps the result or exception to an integer status and posts it to mainHandler. After
 * handling a request the worker quits its looper. cancelLoad drops pending messages on both
 * handlers and detaches the listener, so a result already in flight is not delivered.
 */
package pu.pdf.doc.viewer.core.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.norvavio.base.exception.LoadException;
import cn.norvavio.base.exception.FormatException;
import cn.norvavio.base.exception.BaseSubException;
import cn.norvavio.base.exception.CoreException;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.shared.PDFException;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PdfLoadThread extends HandlerThread{
    static {
        PDFModuleMgr module = new PDFModuleMgr();
        module.initialize();
    }

    private DocumentLoadListener listener;

    public PdfLoadThread(){
        super("PDFIoThread");
    }

    private AtomicBoolean running = new AtomicBoolean(false);

    private volatile Handler workerHandler;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts
     * the message.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 0: opened, -3: password missing, -10: wrong password
                case 0:

                case -3:

                case -10: {
                 // Only these three statuses carry the document and the password that was tried;
                 // for -3 that password is null or empty.
                 if (null != listener) {
                        listener.onLoaded((PDFDocument) msg.obj, msg.getData().getString("password", null), msg.what);
                    }
                    break;
                }
                default: {
                    // Other statuses carry no document, because the worker closes it before
                    // sending.
                    if (null != listener) {
                        listener.onStatus(msg.what);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onLooperPrepared() {
    }

    private Handler getWorkerHandler(){
        // getLooper waits until the started thread has its looper, and returns null if the thread
        // is not alive.
        Looper looper = getLooper();
        if (looper == null)
            return null;

        // Reuses the cached handler unless the looper has changed, for example after cancelLoad
        // nulled it.
        if (workerHandler != null && workerHandler.getLooper() == looper)
            return workerHandler;

        workerHandler = new Handler(looper){
            @Override
            public void handleMessage(Message msg) {
                Bundle bndl = msg.getData();

                String path = bndl.getString("filePath", null);
                String password = msg.getData().getString("password", null);

                PDFDocument doc = null;
                // Stays -1 when the document is not R() and not M(), and when PDFException or any other
                // unmapped exception is thrown.
                int status = -1;

                try {
                    doc = PDFDocument.open(path);
                    if (doc != null) {
                        if (!doc.isValid()) {
                            if (doc.needsPassword()) {
                                // Null and empty both count as a missing password, giving -3
                                // without calling authenticate; a non-empty wrong password gives
                                // -10 and a right one gives 0.
                                if (TextUtils.isEmpty(password)) {
                                    status = -3;
                                } else {
                                    if (!doc.authenticate(password)) {
                                        status = -10;
                                    } else {
                                        status = 0;
                                    }
                                }
                            }
                        } else {
                            status = 0;
                        }
                    }
                } catch (LoadException e) {
                    status = -8;
                } catch (FormatException e) {
                    status = -7;
                } catch (BaseSubException e) {
                    status = -2;
                } catch (CoreException e) {
                    status = -9;
                } catch (PDFException e) {
                    Logger2.e(this.getClass().getSimpleName(), "", e);
                } catch (Exception ex){
                    Logger2.e(this.getClass().getSimpleName(), "", ex);
                }

                if (status == 0 || status == -3
                        || status == -10) {
                    // The status travels as what and the open document as obj; the worker does not
                    // close it on this path, so the receiver must.
                    Message reportMsg = Message.obtain(mainHandler, status);
                    reportMsg.getData().putString("password", password);
                    reportMsg.obj = doc;

                    reportMsg.sendToTarget();
                } else {
                    if ( doc != null ) {
                        // On any failure status the document, if one was opened, is closed here,
                        // and only the code reaches the main thread.
                        doc.close();
                    }
                    mainHandler.sendEmptyMessage(status);
                }

                // quitSafely lets messages that are already due run first, then ends the looper.
                quitSafely();
            }
        };

        return workerHandler;
    }

    public void cancelLoad() {
        // A null token removes every pending callback and message of the handler.
        mainHandler.removeCallbacksAndMessages(null);

        if ( workerHandler != null ) {
            workerHandler.removeCallbacksAndMessages(null);
            // Nulling the handler makes getWorkerHandler build a new one on the next open.
            workerHandler = null;
        }

        // With the listener null, mainHandler's null checks drop any result that the worker still
        // sends.
        listener = null;
    }

    /**
     * Synchronized so that concurrent calls cannot both see the thread as not alive and both try
     * to start it.
     */
    public synchronized void openDocument(final String path, final String password){
        if (!isAlive())
            start();

        // Returns silently, with no status reported, when no looper is available, for example
        // after the thread has quit.
        if (getWorkerHandler() == null)
            return;

        // This second getWorkerHandler call returns the same cached handler while the looper is
        // unchanged.
        Message msg = Message.obtain(getWorkerHandler());
        msg.getData().putString("filePath", path);
        msg.getData().putString("password", password);
        msg.sendToTarget();
    }

    public void setListener(DocumentLoadListener list){
        listener = list;
    }
}
