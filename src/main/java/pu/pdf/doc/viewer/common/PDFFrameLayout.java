/*
 * CoordinatorLayout root for the reader. It adds window-attach callbacks, a one-shot runnable that
 * runs after the next child draw, and a hook that can take over system-window insets. It also
 * keeps a visibility flag that is recomputed on each size change. Attach listeners sit in a
 * copy-on-write list, so a listener may remove itself while onAttachedToWindow iterates, as
 * ContentWindow's listener does. When the hook does not handle the insets, default fitting is
 * applied and the top padding is then dropped.
 */
package pu.pdf.doc.viewer.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pdf.doc.share.util.ViewUtils;

public class PDFFrameLayout extends CoordinatorLayout {
    private boolean visible = false;
    private boolean drawn = false;

    private ArrayList<OnVisibilityListener> listeners;
    private CopyOnWriteArrayList<OnWindowAttachListener> attachListeners;
    private Runnable drawRunnable = null;
    private OnInsetsListener insetsListener;

    /**
     * Listeners are notified only when the value actually changes, so repeated calls with the same
     * value do nothing. While the list is null, only the flag is stored.
     */
    private void setVisibleState(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (listeners == null) {
            return;
        }
        final int len = listeners.size();
        for (int i = 0; i < len; ++i) {
            listeners.get(i).onVisibilityChanged(this.visible);
        }
    }

    /**
     * The list is created lazily. The same listener added twice is stored twice and called twice.
     */
    public void addAttachListener(OnWindowAttachListener l) {
        if (attachListeners == null) {
            attachListeners = new CopyOnWriteArrayList<>();
        }
        attachListeners.add(l);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawn == false) {
            drawn = true;
        }
        super.dispatchDraw(canvas);
        // The runnable runs after the children are drawn and is then cleared, so it fires at most
        // once per setRunnableWhenDraw call.
        if (drawRunnable != null) {
            drawRunnable.run();
            drawRunnable = null;
        }
    }

    public void removeAttachListener(OnWindowAttachListener l) {
        if (attachListeners == null) {
            return;
        }
        attachListeners.remove(l);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // If the hook returns true, it has consumed the insets, and both the default fit and the
        // top-padding change are skipped.
        if ((insetsListener == null) || (insetsListener.onApplyWindowInsets(PDFFrameLayout.this, insets) == false)) {
            boolean result = super.fitSystemWindows(insets);
            // drop the top padding, keep the left, right and bottom padding.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
            return result;
        }
        return true;
    }

    @Override
    public boolean isAttachedToWindow() {
        // Attachment is judged by whether the view can supply a Handler.
        return getHandler() != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListeners != null && attachListeners.size() > 0) {
            for (final OnWindowAttachListener l : attachListeners) {
                l.onViewAttachedToWindow(PDFFrameLayout.this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListeners != null && attachListeners.size() > 0) {
            for (final OnWindowAttachListener l : attachListeners) {
                l.onViewDetachedFromWindow(PDFFrameLayout.this);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Visibility is recomputed from ViewUtils.hasSpaceBelow on every size change.
        // setVisibleState suppresses notification when the result is unchanged.
        setVisibleState(ViewUtils.hasSpaceBelow(this, getContext()));
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCustomOnApplyWindowInsetsListener(OnInsetsListener customOnApplyWindowInsetsListener) {
        insetsListener = customOnApplyWindowInsetsListener;
    }

    public void setRunnableWhenDraw(Runnable runnableWhenDraw) {
        // Replaces any runnable that has not yet run; passing null cancels it.
        this.drawRunnable = runnableWhenDraw;
    }

    private boolean ready = true;

    public interface OnInsetsListener {
        boolean onApplyWindowInsets(View view, Rect frame);
    }

    public interface OnVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface OnWindowAttachListener {
        void onViewAttachedToWindow(View attachedView);
        void onViewDetachedFromWindow(View detachedView);
    }

    /**
     * Only this two-argument constructor exists, so the view is built with an AttributeSet, as
     * from layout inflation.
     */
    public PDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
