/*
 * Lazily created process-wide singleton around one Handler on the main Looper, so Runnables posted
 * from any thread run on the main thread; the post and remove methods delegate to it.
 */
package app.pdf.doc.share.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler的单例封装
 */
public class MainThreadHandler {
    private static MainThreadHandler instance;

    // 主线程Handler
    private Handler handler = null;

    private MainThreadHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first callers share
     * one instance.
     */
    public static synchronized MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }

    /**
     * 清除Handler队列中的所有的事件
     */
    public void cancelAll() {
        if (handler != null) {
            // A null token matches everything, so this also drops callbacks that other code posted
            // through getHandler().
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 清除Handler队列中的所有的事件
     */
    public void clear() {
        cancelAll();
    }

    public Handler getHandler() {
        return handler;
    }

    public void postAtFrontOfQueue(Runnable r) {
        handler.postAtFrontOfQueue(r);
    }

    /**
     * 功能:往主线程队列中添加执行方法<br>
     *
     * @param r 要执行的Runnable
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
