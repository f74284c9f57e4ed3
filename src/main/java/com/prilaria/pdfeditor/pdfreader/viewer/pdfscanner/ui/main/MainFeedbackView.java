/*
 * Hosts one child panel that the user can drag sideways, and slides that panel in and out of view.
 * ViewDragHelper stops the child from moving left of its original left margin and locks its
 * vertical position. On release, the child settles either back to that margin or off the right
 * edge, and computeScroll drives each settle frame by frame. Reaching either end stores the shown
 * or hidden state through TemporaryState and switches the view's visibility. showPopup logs an
 * event, restarts an auto-hide timer and slides the panel in; a confirmed tap with a listener set
 * slides it out and fires the listener once it arrives.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.SoftReference;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.FeedbackConfig;
import pu.pdf.doc.share.database.setting.TemporaryState;

public class MainFeedbackView extends FrameLayout {

    /**
     * One Runnable instance kept for the view's lifetime, so removeCallbacks in showPopup can
     * cancel a hide posted by an earlier call.
     */
    private final Runnable autoHideTask;

    private final ViewDragHelper dragHelper;

    private final GestureDetector gestureDetector;

    private final float dragScale;

    private View.OnClickListener clickListener;

    /**
     * Set by a confirmed tap and consumed in hideFeedback, so the click listener runs only after
     * the tap's slide-out reaches the right edge, not when the tap happens.
     */
    private boolean clickPending;
    /**
     * Held softly and rebuilt on demand by getMainHandler when empty or cleared.
     */
    private SoftReference<Handler> mainHandlerRef;
    /**
     * -1 means the child's left margin has not been read yet; getOriginMarginLeft fills it in
     * lazily.
     */
    private int originMarginLeft;
    /**
     * Milliseconds: the configured show time times 1000, so a value of 5 gives 5000.
     */
    private final long feedbackDelay;

    public MainFeedbackView(Context context, AttributeSet attrs) { this(context, attrs, -1); }

    public MainFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dragScale = 1.0f;
        this.originMarginLeft = -1; this.clickPending = false; this.autoHideTask = (() -> slideOutContent()); this.dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Only the left bound is enforced. For example, with an origin of 24, a current
                // left of 30 and dx of -10, the target 20 is below 24, so 24 is returned.
                // Rightward moves pass through unchanged.
                if (child.getLeft() + dx < MainFeedbackView.this.getOriginMarginLeft())
                    return MainFeedbackView.this.getOriginMarginLeft();
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top keeps vertical finger movement from moving the child.
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(View capturedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(capturedView, left, top, dx, dy);
                // Exact matches at the two settle targets record the final state. Any position in
                // between keeps the view VISIBLE while it is being dragged or animated.
                if (left == MainFeedbackView.this.getOriginMarginLeft()) {
                    MainFeedbackView.this.showFeedback();
                } else if (left == MainFeedbackView.this.getWidth()) {
                    MainFeedbackView.this.hideFeedback();
                } else {
                    MainFeedbackView.this.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                int width = MainFeedbackView.this.getWidth();
                int left = releasedChild.getLeft();
                // A fling to the left, or a slow release left of the middle, snaps back; otherwise slide out to the right
                boolean backToOrigin = (Math.abs(xvel) > 1.0F) ? ((xvel < -1.0F)) : (left < width >> 1);
                if (backToOrigin) {
                    MainFeedbackView.this.dragHelper.settleCapturedViewAt(MainFeedbackView.this.getOriginMarginLeft(), releasedChild.getTop());
                } else {
                    MainFeedbackView.this.dragHelper.settleCapturedViewAt(MainFeedbackView.this.getWidth(), releasedChild.getTop());
                }
                // The invalidate triggers computeScroll, which carries the settle started above.
                MainFeedbackView.this.invalidate();
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured, but the other code only moves child 0.
                return true;
            }
        }); this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event)
            {
                // With a listener set, the tap slides the panel out first and hideFeedback fires
                // the listener on arrival. Without one, performClick runs at once.
                if (MainFeedbackView.this.clickListener != null) {
                    MainFeedbackView.this.clickPending = true;
                    MainFeedbackView.this.slideOutContent();
                } else {
                    MainFeedbackView.this.performClick();
                }
                return true;
            }
        });

        this.feedbackDelay = CloudControl.getInstance().getTypedValue(FeedbackConfig.class).getFbShowTime() * 1000;
    }

    private Handler getMainHandler() {
        // Builds a new main-looper Handler the first time, and again whenever the soft reference
        // has been cleared.
        if (this.mainHandlerRef == null || this.mainHandlerRef.get() == null) {
            this.mainHandlerRef = new SoftReference<>(new Handler(Looper.getMainLooper()));
        }
        return this.mainHandlerRef.get();
    }

    private View getContentView() {
        try {
            return getChildAt(0);
        } catch (Exception exception) {
            return null;
        }
    }

    private int getOriginMarginLeft() {
        // Reads the child's leftMargin once and caches it. If there is no child yet, the value
        // stays -1 and the next call retries. The cast requires the child's layout params to be
        // MarginLayoutParams.
        if (this.originMarginLeft < 0) {
            View contentView = getContentView();
            if (contentView != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)contentView.getLayoutParams();
                this.originMarginLeft = params.leftMargin;
            }
        }
        return this.originMarginLeft;
    }

    private void hideFeedback() {
        // Persists the hidden state before hiding, mirroring showFeedback.
        TemporaryState.saveMainFeedbackShow(getContext(), false);
        setVisibility(View.INVISIBLE);

        if (this.clickPending) {
            // The flag is cleared before the listener runs, so a later manual drag to the right
            // edge does not fire the click again.
            this.clickPending = false;
            if (this.clickListener != null)
                this.clickListener.onClick(this);
            performClick();
        }
    }

    private void showFeedback() {
        TemporaryState.saveMainFeedbackShow(getContext(), true);
        setVisibility(View.VISIBLE);
    }

    private void slideOutContent() {
        // Does nothing when the view is already hidden, so the auto-hide task or a tap on a hidden
        // view has no effect.
        if (!isPopupVisible()) {
            return;
        }
        View contentView = getContentView();
        if (contentView != null) {
            this.dragHelper.smoothSlideViewTo(contentView, getWidth(), contentView.getTop());
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances one step and returns true while the child is still
        // moving. Each invalidate requests the next frame until the child reaches its target.
        if (this.dragHelper != null && this.dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.dragHelper != null) {
            // Lets the drag helper decide whether a gesture on the child becomes a drag owned by
            // this view.
            return this.dragHelper.shouldInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the tap detector reports as handled skip the drag helper. All others feed the
        // drag helper, and returning true keeps this view receiving the rest of the gesture.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (this.dragHelper != null) {
            this.dragHelper.processTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Ensures the origin margin is cached once the child has been laid out, before any drag
        // needs it.
        getOriginMarginLeft();
    }

    public final boolean isPopupVisible() {
        return (getVisibility() == View.VISIBLE);
    }

    public final void setAnimatorClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public final void showPopup() {
        // The analytics event is logged on every call, including when the panel is already
        // visible.
        Bundle bundle = new Bundle();
        bundle.putString("item", "feedback_popups");
        bundle.putString("refer", "feedback_popups");
        bundle.putString("action", "show");
        Analytics.logEventWithParams("feedback_ops", bundle);
        // Removing before posting restarts the countdown. Repeated calls extend the visible time
        // instead of queuing several hides.
        getMainHandler().removeCallbacks(this.autoHideTask);
        getMainHandler().postDelayed(this.autoHideTask, this.feedbackDelay);
        // When already visible, only the timer is restarted; no slide-in happens.
        if (isPopupVisible())
            return;
        // Made visible before the slide so the animation can be seen. Reaching the origin then
        // calls showFeedback through onViewPositionChanged.
        setVisibility(View.VISIBLE);
        View contentView = getContentView();
        if (contentView != null) {
            this.dragHelper.smoothSlideViewTo(contentView, getOriginMarginLeft(), contentView.getTop());
        }
        invalidate();
    }
}
