package pu.pdf.doc.scanner.util;

import android.os.Handler;
import android.os.Looper;

import cn.norvavio.base.threads.ThreadPools;

/**
 * Runs work on the main thread or on the background pool. runDelayed waits 20 seconds on the main
 * thread, the delay the notification scheduler starts after.
 */
public class ThreadUtil {
    private static final long DELAY_MILLIS = 20 * 1000L;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        ThreadPools.executeOnIoPool(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        ThreadPools.executeOnIoPool(runnable);
    }

    /** Runs at once when already on the main thread, otherwise posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runDelayed(Runnable runnable) {
        MAIN_HANDLER.postDelayed(runnable, DELAY_MILLIS);
    }
}
