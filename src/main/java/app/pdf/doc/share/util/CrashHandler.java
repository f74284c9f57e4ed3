package app.pdf.doc.share.util;

import android.app.Application;

import cn.norvavio.base.color.Logger2;

/**
 * Installs itself as the default handler for uncaught exceptions: the crash is written to the app
 * log and then handed to the previous handler, which ends the process as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Application application) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.error(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
