/*
 * Overlay bar placed in the reader's bottom bar that slides by one bar height as full-screen mode
 * changes. scheduleShow posts a DelayedShowTask after 300 ms, replacing any task still pending.
 * That task builds a banner and calls show(), which registers it with BarStateManager for
 * full-screen callbacks. Entering full screen animates the offset from -1 to 0 bar heights, and
 * leaving it animates back to -1. run() hides the bar through the base class.
 */
package pu.pdf.doc.editor.shell.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import pu.pdf.doc.editor.R;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.share.util.display.FullScreenController;
import pu.pdf.doc.viewer.ui.BarStateManager;
import pu.pdf.doc.viewer.ui.OverlayBarHolder;

public class ReadAdBanner extends OverlayBarHolder
        implements Runnable, FullScreenController.FullScreenListener, View.OnAttachStateChangeListener {

    private static boolean suppressed;

    /**
     * Both animators are built lazily on first use and then reused, so later full-screen changes
     * restart the same instance.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private long attachTime;

    private static DelayedShowTask pendingShowTask;

    public ReadAdBanner(LinearLayout container) {
        super(container);

    }

    private Animator getShowAnimator() {
        if (showAnimator != null) {
            return showAnimator;
        }

        androidx.interpolator.view.animation.FastOutSlowInInterpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
        int duration = getContainer().getContext().getResources().getInteger(
                android.R.integer.config_mediumAnimTime);

        // The animated value is a multiple of the bar height, which applyTranslation converts to
        // pixels.
        showAnimator = ValueAnimator.ofFloat(-1.0f, 0.0f);
        showAnimator.setDuration(duration);
        showAnimator.setInterpolator(interpolator);
        showAnimator.addUpdateListener(this::onShowAnimationUpdate);

        return showAnimator;
    }

    private Animator getHideAnimator() {
        if (hideAnimator != null) {
            return hideAnimator;
        }

        androidx.interpolator.view.animation.FastOutSlowInInterpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
        int duration = getContainer().getContext().getResources().getInteger(
                android.R.integer.config_mediumAnimTime);

        hideAnimator = ValueAnimator.ofFloat(0.0f, -1.0f);
        hideAnimator.setDuration(duration);
        hideAnimator.setInterpolator(interpolator);
        hideAnimator.addUpdateListener(this::onHideAnimationUpdate);

        return hideAnimator;
    }

    private void onShowAnimationUpdate(ValueAnimator animation) {
        float offset = (float) animation.getAnimatedValue();
        applyTranslation(offset);
    }

    private void onHideAnimationUpdate(ValueAnimator animation) {
        float offset = (float) animation.getAnimatedValue();
        applyTranslation(offset);

        // Once the hide animation reaches -1, the translation is cleared back to 0.
        if (offset == -1f) {
            getView().setTranslationY(0.0f);
        }
    }

    private void applyTranslation(float offset) {
        // The height comes from the container's first child. For example, an offset of -0.5 with a
        // height of 120 px gives a translationY of -60.
        int height = getContainer().getChildAt(0).getHeight();
        getView().setTranslationY(offset * height);
    }

    public static void resetSuppression() {
        suppressed = false;
    }

    public static void scheduleShow(LinearLayout parent) {
        // suppressed is only read here and cleared by resetSuppression. While it is true, nothing
        // is scheduled.
        if (!suppressed) {
            // Cancelling the previous task means that of several calls within 300 ms, only the
            // last parent gets a banner.
            MainThreadHandler.getInstance().removeCallback(pendingShowTask);

            pendingShowTask = new DelayedShowTask(parent);
            MainThreadHandler.getInstance().postDelayed(pendingShowTask,300);
        }
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        if (fullScreen) {
            getShowAnimator().start();
        } else {
            getHideAnimator().start();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout parent) {
        return inflater
                .inflate(R.layout.view_read_ad_layout, parent, false);
    }

    @Override
    public void show() {
        BarStateManager.getInstance().addListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attachTime = System.currentTimeMillis();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        System.currentTimeMillis();
    }

    @Override
    public void run() {
        hideAnimated(false);
    }

    static class DelayedShowTask implements Runnable {
        /**
         * Held weakly so the queued task does not keep the layout alive. If the layout has been
         * collected, run creates no banner.
         */
        WeakReference<LinearLayout> layoutRef;

        public DelayedShowTask(LinearLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            // The static reference is cleared only if it still points to this task, so a newer
            // scheduled task is not lost.
            if (pendingShowTask == this) {
                pendingShowTask = null;
            }
            if (layoutRef != null
                    && layoutRef.get() != null) {

                new ReadAdBanner(layoutRef.get()).show();
            }
        }
    }
}
