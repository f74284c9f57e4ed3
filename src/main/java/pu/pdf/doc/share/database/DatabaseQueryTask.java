/*
 * Runs one abstract query against a PropertyDatabase held by weak reference and, when posting is
 * on, delivers the result on the main looper. execute first calls queryInBackground on the calling
 * thread. If postToMain is set, it posts a runnable that calls the optional Callback and then
 * onResult. Afterwards, or right away when posting is off, the task drops its callback, clears
 * pending messages on its handler and clears the database reference. A task instance therefore
 * delivers at most once per execute, and its callback is gone after the first delivery.
 */
package pu.pdf.doc.share.database;

import android.os.Handler;
import android.os.Looper;

import cn.norvavio.base.color.Logger2;

import java.lang.ref.WeakReference;

import app.pdf.doc.share.util.ObjectUtil;

public abstract class DatabaseQueryTask<V> {

    private static final String TAG = "d";
    /**
     * When false, execute computes the value but never hands it to the callback or to onResult; it
     * only releases.
     */
    private final boolean postToMain;
    private WeakReference<Handler> handlerRef;
    /**
     * Non-null only when built with postToMain true and not yet released; the posted runnable is
     * its only reader.
     */
    private Callback<V> callback;

    @SuppressWarnings("unused")
    protected DatabaseQueryTask() {
        this(null, true); // post to main thread by default
    }

    @SuppressWarnings("unused")
    protected DatabaseQueryTask(Callback<V> callback) {
        this(callback, true);
    }

    @SuppressWarnings("unused")
    protected DatabaseQueryTask(boolean postToMain) {
        this(null, postToMain);
    }

    /**
     * @param callback   result callback
     * @param postToMain whether post callback to main thread
     */
    private DatabaseQueryTask(Callback<V> callback, boolean postToMain) {
        this.postToMain = postToMain;
        // A callback given together with postToMain false is discarded here, since nothing outside
        // the posted runnable would ever read it.
        if (postToMain) {
            this.callback = callback;
        } else {
            this.callback = null;
        }
    }

    /**
     * Removes every pending runnable and message on the held handler and then clears the
     * reference, so a later getHandler call builds a fresh main-looper handler.
     */
    private void release() {
        if (callback != null) {
            callback = null;
        }
        if (handlerRef != null) {
            if (handlerRef.get() != null) {
                handlerRef.get().removeCallbacksAndMessages(null); // remove all callbacks and messages
            }
            handlerRef.clear();
        }
    }

    private Handler getHandler() {
        // The handler is kept only weakly, so it is rebuilt whenever it was never created, was
        // released, or has been collected.
        if (handlerRef == null || handlerRef.get() == null) {
            // Create a main thread handler when none is held
            handlerRef = new WeakReference<>(new Handler(Looper.getMainLooper()));
        }
        return handlerRef.get();
    }

    /**
     * The query runs synchronously on whichever thread calls this; only the delivery step is moved
     * to the main thread.
     */
    protected void execute(WeakReference<PropertyDatabase> databaseRef) {
        V value = null;
        try {
            PropertyDatabase database = ObjectUtil.getReferent(databaseRef);
            // value stays null when the referent is gone, the database reports not available, or
            // the query throws (the exception is only logged), so the callback receives null in
            // all three cases.
            if (database != null && database.isAvailable()) {
                value = queryInBackground(database);
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getLocalizedMessage());
        }
        if (postToMain) {
            // Copied into an effectively final local so the anonymous Runnable can capture it.
            V finalValue = value;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (callback != null) {
                            callback.accept(finalValue);
                        }
                        // onResult reads the weak reference again at delivery time, so it may get
                        // null if the database was collected after the query.
                        onResult(databaseRef.get(), finalValue);
                    } catch (Exception e) {
                        Logger2.warn(TAG, e.getLocalizedMessage());
                    }
                    // Any exception from the callback or onResult is caught above, so release and
                    // clearing still run after a failed delivery.
                    release();
                    databaseRef.clear();
                }
            });
        } else {
            // Without posting, neither the callback nor onResult is called.
            release();
            databaseRef.clear();
        }
    }

    /**
     * Called at most once per execute, and only with a non-null database whose isAvailable
     * returned true.
     */
    public abstract V queryInBackground(PropertyDatabase database);

    @SuppressWarnings("unused")
    public void onResult(PropertyDatabase database, V value) {
    }

    /**
     * call back on main thread
     *
     * @param <T> result type
     */
    public interface Callback<T> {
        void accept(T value);
    }
}
