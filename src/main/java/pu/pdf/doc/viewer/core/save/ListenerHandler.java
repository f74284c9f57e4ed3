/*
 * Moves save callbacks onto the main thread. The saver calls the SaveListener methods here from
 * its own thread, and each method posts a message to the main looper. handleMessage then replays
 * that message on the registered listener. The listener is held weakly, so any message that
 * arrives after the listener has been collected, or before setListener is called, is dropped.
 */
package pu.pdf.doc.viewer.core.save;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;

import java.lang.ref.WeakReference;

public class ListenerHandler extends Handler implements DocumentSaver.SaveListener {

    private static final int START_SAVE_FILE = 1;
    private static final int UPDATE_PROGRESS = 2;
    private static final int ERROR_OCCUR = 3;
    private static final int INTERRUPT_SAVE = 4;
    private static final int SAVE_FINISHED = 5;

    /**
     * A later setListener call replaces the target, including for messages that are still queued.
     */
    private WeakReference<DocumentSaver.SaveListener> listenerRef;

    ListenerHandler() {
        super(Looper.getMainLooper());
    }

    void setListener(DocumentSaver.SaveListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onSaved(String pathname) {
        Message.obtain(this, SAVE_FINISHED, pathname)
                .sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case START_SAVE_FILE: {
                this.listenerRef.get().onStart();
                break;
            }
            case UPDATE_PROGRESS: {
                // onProgress boxed the value to Float when posting it, so this cast matches.
                this.listenerRef.get().onProgress((Float) msg.obj);
                break;
            }
            case INTERRUPT_SAVE: {
                this.listenerRef.get().onInterrupted();
                break;
            }
            case ERROR_OCCUR: {
                // As packed by onError, the error code travels in arg1 and the text in obj.
                this.listenerRef.get().onError(msg.arg1, (String) msg.obj);
                break;
            }
            case SAVE_FINISHED: {
                this.listenerRef.get().onSaved((String) msg.obj);
            }
        }
    }

    @Override
    public void onInterrupted() {
        this.sendEmptyMessage(INTERRUPT_SAVE);
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(this, ERROR_OCCUR, code, 0, message).sendToTarget();
    }

    @Override
    public void onProgress(float progress) {
        Message.obtain(this, UPDATE_PROGRESS, progress).sendToTarget();
    }

    @Override
    public void onStart() {
        this.sendEmptyMessage(START_SAVE_FILE);
    }
}
