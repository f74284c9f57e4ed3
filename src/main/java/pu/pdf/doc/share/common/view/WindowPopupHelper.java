/*
 * Shows a content view as its own full-screen overlay window through WindowManager, without a
 * PopupWindow, and removes it again on dismiss or on Back. The showing flag keeps show and dismiss
 * from adding or removing the view twice. Layout params are rebuilt from the flag fields at each
 * show, so setters take effect on the next show. Key events reach the helper only when the caller
 * passes them to its KeyEvent.Callback methods.
 */
package pu.pdf.doc.share.common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.pdf.doc.share.util.StatusBarUtils;

public class WindowPopupHelper implements KeyEvent.Callback {
    private WindowManager windowManager;
    private View contentView;
    private boolean showing;
    private int gravity = 0;
    private PopupWindow.OnDismissListener onDismissListener;
    private boolean touchable = true;
    private int windowAnimations;
    private boolean dismissOnBack = true;
    private boolean focusable = false;
    private boolean outsideTouchable = true;

    public WindowPopupHelper(Context context, View contentView) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.contentView = contentView;
    }

    private WindowManager.LayoutParams createLayoutParams(Window window) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = gravity;
        p.x = 0;
        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        // Lets the overlay lay out across the whole screen, starting at position 0,0, rather than
        // only inside the area left by the system bars.
        p.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // Keep the host window's fullscreen state
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
            p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Focus is off by default, so the overlay does not take key input. Back then goes to the
        // host window, which has to forward it here for the overlay to be dismissed.
        if (!focusable) {
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if (!touchable) {
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        if (!outsideTouchable) {
            p.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        if (windowAnimations != p.windowAnimations) {
            p.windowAnimations = windowAnimations;
        }
        return p;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        showing = false;
        // Removes the window synchronously, so it is gone before the dismiss listener runs. The
        // showing flag is cleared first, so a second dismiss issued from the listener returns
        // early.
        windowManager.removeViewImmediate(contentView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismissIfCancelable() {
        if (dismissOnBack)
            dismiss();
    }

    public void setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void show(Window window) {
        if (isShowing()) {
            return;
        }
        showing = true;
        WindowManager.LayoutParams p = createLayoutParams(window);

        // From KitKat on, the content ignores system window insets; from Ice Cream Sandwich
        // through Jelly Bean it fits them instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.setFitsSystemWindows(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.setFitsSystemWindows(true);
        }
        StatusBarUtils.applyDarkModeToView(contentView);

        // The params pass through StatusBarUtils.applyWindowFlags together with the host window
        // before the view is attached.
        windowManager.addView(
                contentView,
                StatusBarUtils.applyWindowFlags(p, window));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking the down event lets the matching up event be recognised as a complete Back
            // press.
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Dismisses only on the up event of a tracked, uncancelled Back press, so a press that
        // began elsewhere or was cancelled does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            dismissIfCancelable();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

}
