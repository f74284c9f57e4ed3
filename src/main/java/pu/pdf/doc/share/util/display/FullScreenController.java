/*
 * Hides or shows one activity's system bars through a strategy chosen once from the SDK level. The
 * strategy writes flags to the decor view, and when the system reports a change it updates its
 * fullScreen state and calls the listener. Both public toggles first clear any queued
 * HideUiRunnable on the main-thread handler, so a hide posted earlier cannot undo a later show.
 */
package pu.pdf.doc.share.util.display;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new HideUiRunnable();
    private final FullScreenStrategy strategy;

    public FullScreenController(Activity activity, int statusBar, int navBar, FullScreenListener l) {
        // Both strategies take the same arguments; the immersive one only adds a bit to the hidden
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.strategy = new ImmersiveFullScreenStrategy(activity, statusBar, navBar, l);
        } else {
            this.strategy = new LegacyFullScreenStrategy(activity, statusBar, navBar, l);
        }
    }

    private void cancelPendingHide() {
        this.handler.removeCallbacks(this.hideRunnable);
    }

    public void hideSystemUi() {
        cancelPendingHide();
        this.strategy.applyHiddenUi();
    }

    public boolean isFullScreen() {
        return this.strategy.isFullScreen();
    }

    public void showSystemUi() {
        cancelPendingHide();
        this.strategy.applyVisibleUi();
    }

    public interface FullScreenListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    private class HideUiRunnable implements Runnable {
        @Override
        public void run() {
            FullScreenController.this.hideSystemUi();
        }
    }

    abstract static class FullScreenStrategy {
        final Activity activity;
        final FullScreenListener callback;
        /**
         * Starts true; in this code it changes only through setFullScreen, which the strategy's
         * system visibility callback calls.
         */
        boolean fullScreen = true;
        final int navFlags;
        final int statusFlags;

        abstract void applyHiddenUi();

        abstract void applyVisibleUi();

        FullScreenStrategy(Activity activity, int statusBar, int navBar, FullScreenListener l) {
            this.activity = activity;
            this.statusFlags = statusBar;
            this.navFlags = navBar;
            this.callback = l;
        }

        boolean isFullScreen() {
            return this.fullScreen;
        }

        /**
         * The listener is optional, and the state is stored before it is notified, so isFullScreen
         * inside the callback already returns the new value.
         */
        void setFullScreen(boolean full) {
            this.fullScreen = full;
            FullScreenListener fullScreenListener = this.callback;
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenChanged(full);
            }
        }
    }
}
