/*
 * Adds a content view as a full-screen translucent sub-window tied to the reader frame's window
 * token. If the frame is attached, show adds the view at once. Otherwise it stores a pending
 * runnable and registers an attach listener, which posts that runnable to the main thread and then
 * unregisters itself. showing becomes true at show even while the add is pending, whereas added
 * tracks whether the view is really in the window manager. dismiss cancels any pending add,
 * removes the view if it was added, and clears both flags.
 */
package pu.pdf.doc.viewer.common.progress.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.StatusBarUtils;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.common.PDFFrameLayout;

/**
 * Shows a content view in its own window over the reader's frame.
 * If the frame is not attached yet, the view is added once it attaches.
 */
public class ContentWindow {

    private boolean added;
    private boolean showing;

    private OnDismissListener dismissListener;

    private Window window;
    private View contentView;
    private WindowManager windowManager;
    private PDFFrameLayout frame;
    private Runnable pendingShow = null;

    private int computeFlags(int curFlags, final Window window) {
        // FLAG_FULLSCREEN is copied from the host window, and NOT_FOCUSABLE leaves key input with
        // the host.
        return ((window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
                ? (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_FULLSCREEN)
                : (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
    }

    private WindowManager.LayoutParams createLayoutParams(final IBinder windowToken, final Window window) {
        final WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        p.flags = computeFlags(p.flags, window);
        // An attached-dialog sub-window needs its parent window's token, which is taken from the
        // frame and is only available once the frame is attached.
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        p.token = windowToken;
        StatusBarUtils.applyWindowFlags(p, window);
        StatusBarUtils.applyDarkModeToView(contentView);
        return p;
    }

    private void addToWindow() {
        // Reached only when the frame is attached, either directly from show or through the posted
        // pending runnable.
        windowManager.addView(contentView, createLayoutParams(frame.getWindowToken(), window));
        added = true;
    }

    private PDFFrameLayout.OnWindowAttachListener attachListener = new PDFFrameLayout.OnWindowAttachListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            if (pendingShow != null) {
                // Posting defers the add to a later main-thread turn, and dismiss can still cancel
                // it through removeCallback.
                MainThreadHandler.getInstance().post(pendingShow);
            }
            // The listener can remove itself inside PDFFrameLayout's notification loop because
            // that list is copy-on-write.
            frame.removeAttachListener(attachListener);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {}
    };

    private boolean isFrameAttached() {
        return frame.getHandler() != null;
    }

    public void dismiss() {
        if (!isShowing()) return;

        if (pendingShow != null) {
            MainThreadHandler.getInstance().removeCallback(pendingShow);
            pendingShow = null;
        }
        // While the frame is detached, the attach listener is still registered, so it is removed
        // here to make a later attach do nothing.
        if (!isFrameAttached()) {
            pendingShow = null;
            frame.removeAttachListener(attachListener);
        }
        if (added) {
            windowManager.removeViewImmediate(contentView);
            added = false;
            // The dismiss listener fires only when a view was actually removed, not when a pending
            // show is cancelled.
            if (dismissListener != null) dismissListener.onDismiss();
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setContentView(View view) {
        contentView = view;
        if (contentView != null) {
            // The window manager comes from the view's context. With a null view it stays unset,
            // and show rejects a null view.
            windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public void show() {
        if (contentView == null) {
            throw new RuntimeException("ContentView is NULL, please set contentView before show it.");
        }

        // Duplicate show calls are ignored, including ones made while an add is still pending.
        if (isShowing()) return;

        if (isFrameAttached()) {
            pendingShow = null;
            addToWindow();
        } else {
            pendingShow = new Runnable() {
                @Override
                public void run() {
                    addToWindow();
                }
            };
            frame.addAttachListener(attachListener);
        }
        showing = true;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public ContentWindow(BasePDFReader context) {
        this.window = context.getWindow();
        // The pdf view's root must be a PDFFrameLayout, or this cast throws.
        this.frame = (PDFFrameLayout) context.getPdfView().getRootView();
    }
}
