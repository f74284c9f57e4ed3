/*
 * Shows short or long toasts and keeps one shared current toast, so a new toast cancels the one on
 * screen. Every public method funnels into the private show or into cancel. Both touch current
 * only inside runOnMain, which runs the work at once on the main thread or posts it there from any
 * other thread.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 系统 Toast 工具类: 同一时间只保留一个 Toast, 新的提示替换旧的; 非主线程的调用转到主线程显示.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast now on screen, read and written only inside runOnMain work; null after cancel.
     */
    private static Toast current;

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // A null context is dropped here before getString, because resolving the resource needs
        // it.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showTip(Context context, int resId) {
        show(context, resId);
    }

    public static void showWarning(Context context, int resId) {
        show(context, resId);
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, int resId) {
        show(context, resId);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String message) {
        showLong(context, message);
    }

    /** 取消当前显示的 Toast */
    public static void cancel() {
        runOnMain(() -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        });
    }

    private static void show(Context context, CharSequence message, int duration) {
        // A null context, a null message and an empty message all return without showing anything
        // and without cancelling the current toast.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the application context when there is one, so the posted work and the toast keep
        // that context rather than the caller's.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(appContext, message, duration);
            current.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing loopers decides the thread: on the main thread the work runs synchronously,
        // elsewhere it is queued on the MAIN handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
