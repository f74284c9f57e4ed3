/*
 * Runs save jobs on its own looper thread. The public save methods post a message holding the
 * target path and the mutable flag. handleMessage reads these back on this thread and calls the
 * matching DocumentSaver method with a new SaveFileManager. Results go to the attached
 * ListenerHandler, which forwards them to the main thread.
 */
package pu.pdf.doc.viewer.core.save;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;

/**
 *  保存工作线程
 */
public class SaveWorker extends HandlerThread implements Handler.Callback {

    private static final String TAG = SaveWorker.class.getSimpleName();

    private static final int SAVE_BACKGROUND = 1;
    private static final int SAVE_TO_LOCAL_FILE = 4;
    private static final int INTERRUPT_SAVE = 5;
    private static final int SAVE_TO_TEMP_FILE = 6;

    private static final String SAVE_TARGET_KEY = "save_target";
    private static final String SAVE_MUTABLE_MODEL_KEY = "save_mutable_model";

    private DocumentSaver saver;

    /**
     * Created once; later attachListener calls only change the listener it forwards to.
     */
    private ListenerHandler listener;
    private Handler handler;

    public SaveWorker(DocumentSaver saver) {
        super(TAG);
        this.saver = saver;
    }

    /**
     * Created on the first post. getLooper needs the thread to be started first, which
     * SaveController.getWorker does.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        return handler;
    }

    private void postSaveMessage(int what, boolean displayAnnot, String pathname) {
        final Message m = Message.obtain();
        m.what = what;
        m.getData().putString(SAVE_TARGET_KEY, pathname);
        m.getData().putBoolean(SAVE_MUTABLE_MODEL_KEY, displayAnnot);
        getHandler().sendMessage(m);
    }

    /**
     * Cancels on the calling thread instead of through the queue, so the cancel does not wait
     * behind a save on this thread.
     */
    public void interruptSave() {
        this.saver.cancel();
    }

    public boolean isSaving() {
        return this.saver != null && this.saver.isRunning();
    }

    public void saveAs(String pathname, boolean displayAnnot) {
        postSaveMessage(SAVE_TO_LOCAL_FILE, displayAnnot, pathname);
    }

    /**
     * Background saves always pass false as the mutable flag.
     */
    public void save(String pathname) {
        postSaveMessage(SAVE_BACKGROUND, false, pathname);
    }

    /**
     * Registers the ListenerHandler with the saver. If a save is already running, onStart is sent
     * again so that a newly attached listener learns of it.
     */
    public void attachListener(DocumentSaver.SaveListener listener) {
        if (this.listener == null) {
            this.listener = new ListenerHandler();
        }
        this.listener.setListener(listener);
        this.saver.setListener(this.listener);
        if (this.saver.isRunning()) {
            this.listener.onStart();
        }
    }

    /**
     * The next attachListener call sets the listener on the new saver.
     */
    public void setSaver(DocumentSaver saver) {
        this.saver = saver;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SAVE_BACKGROUND: {
                Logger2.debug(TAG, "saveFile");
                String target = msg.getData().getString(SAVE_TARGET_KEY);
                boolean mutable = msg.getData().getBoolean(SAVE_MUTABLE_MODEL_KEY);
                this.saver.save(target, new SaveFileManager(), mutable);
                break;
            }
            case SAVE_TO_LOCAL_FILE: {
                Logger2.debug(TAG, "save as file");
                String target = msg.getData().getString(SAVE_TARGET_KEY);
                boolean mutable = msg.getData().getBoolean(SAVE_MUTABLE_MODEL_KEY);
                this.saver.saveWithLimit(target, new SaveFileManager(), Long.MAX_VALUE, mutable);
                break;
            }
            case SAVE_TO_TEMP_FILE: {
                Logger2.debug(TAG, "save as temp");

                String target = msg.getData().getString(SAVE_TARGET_KEY);
                this.saver.saveQuietly(target, new SaveFileManager());
                break;
            }
            case INTERRUPT_SAVE: {
                Logger2.debug(TAG, "save as interrupt");

                this.saver.cancel();
                break;
            }
            // Any other message code quits the looper once the messages already due have been
            // handled.
            default:
                quitSafely();
                Logger2.debug(TAG, "quit looper");
                break;
        }

        // Returning false lets the Handler's own handleMessage run too, which does nothing for
        // this plain Handler.
        return false;
    }
}
