/*
 * Draws and drives the draggable fast-scroll thumb for CusScrollBar, with states none, visible,
 * dragging and exit. setThumbTop shows the thumb and, unless it is always visible, posts FadeTask
 * on a Handler; FadeTask enters exit and fades the thumb out until it reaches none and runs the
 * owner's hide callback. A press on the thumb starts dragging. Each move turns the thumb's top
 * back into a scroll offset through CusScrollBar: documents under scrollThreshold pages scroll by
 * the offset change, and larger ones jump to the page PageOffsetCache finds for it. The scroll
 * view must be a CusScrollBar, and touch handling expects a reader host with a render view.
 */
package pu.pdf.doc.viewer.reader.attached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class FastScrollThumb {
    // documents with fewer pages scroll continuously while dragging; larger ones jump by page
    public static int scrollThreshold = 2000;

    /** Fades the thumb out over a short time, alpha running from 208 down to 0. */
    public class FadeTask implements Runnable {
        /**
         * Linear fade. For example, 100 ms into the 200 ms fade gives 208 - 100 * 208 / 200 = 104.
         * Outside state 4 it returns the full 208.
         */
        int getFadeAlpha() {
            if (getState() != 4) return 208;
            long now = SystemClock.uptimeMillis();
            if (now > startTime + duration) return 0;
            return (int) (208 - ((now - startTime) * 208) / duration);
        }

        long startTime;
        long duration;

        /**
         * State 4 is STATE_EXIT, and entering it invalidates the thumb area so drawThumb starts
         * animating.
         */
        void startFade() {
            duration = 200L;
            startTime = SystemClock.uptimeMillis();
            FastScrollThumb.this.setState(4);
        }

        @Override
        public void run() {
            // The first run, posted after a delay, starts the fade. A run during the fade only
            // redraws, and a run after it has ended hides the thumb.
            if (FastScrollThumb.this.getState() != 4) {
                startFade();
            } else if (getFadeAlpha() > 0) {
                scrollView.invalidate();
            } else {
                setState(0);
            }
        }
    }

    /**
     * Offset change of the last drag move divided by the average page height; reset to 0 on
     * release.
     */
    private static float scrollDelta;
    private Drawable thumbDrawable;
    private Runnable onHidden;
    private ScrollView scrollView;
    private Handler handler = new Handler();
    private FadeTask fadeTask;
    /**
     * side holds a View.SCROLLBAR_POSITION_* value. scrollMode is the page count read at
     * construction and compared with scrollThreshold.
     */
    private int side, scrollMode;
    private boolean alwaysVisible;
    private final float dragThreshold = 0f;
    /**
     * These defaults are replaced by the drawable's intrinsic size in loadThumbDrawable.
     * edgeMargin is converted from dp once, in initialize.
     */
    private int thumbWidth = 64;
    private int thumbHeight = 52;
    private int edgeMargin = 4;
    private int drawableResId = R.drawable.pdf_fast_jump_tag;
    /**
     * Y of the thumb's top in view pixels, kept within [0, height - thumbHeight] by
     * computeThumbPosition and by dragging.
     */
    private float thumbTop;
    private int state;
    public static final int STATE_NONE = 0, STATE_VISIBLE = 2, STATE_DRAGGING = 3, STATE_EXIT = 4;
    private boolean wasPressed = false;
    private static final int[] pressedState = new int[]{android.R.attr.state_pressed};
    private static final int[] emptyState = new int[0];
    /**
     * Scroll offset of the thumb at the previous move, so each move scrolls only by the
     * difference.
     */
    private float lastDragPos;


    public FastScrollThumb(Context ctx, ScrollView sv, Runnable onHide) {
        scrollView = sv;
        onHidden = onHide;
        scrollMode = DocumentManager.getInstance().getPageCount();
        initialize();
    }

    private void onThumbPressed() {
        if (ReaderHostManager.getInstance().getHost() != null && ReaderHostManager.getInstance().getHost().getRenderView() != null && ReaderHostManager.getInstance().getHost().getRenderView().getMenuUtil() != null)
            ReaderHostManager.getInstance().getHost().getRenderView().getMenuUtil().canEdit();
        // Cancels whatever gesture was in progress before dragging starts, so the thumb owns the
        // touch.
        cancelTouchSequence();
        setState(STATE_DRAGGING);
        scrollView.invalidate();
    }

    private void cancelTouchSequence() {
        // A synthetic ACTION_CANCEL makes ScrollView drop its current drag. The render view's
        // scroll manager then stops its own scrolling.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        scrollView.onTouchEvent(cancel);
        cancel.recycle();
        ReaderHostManager.getInstance().getHost().getRenderView().getScrollMgr().cancelScroll();
    }

    private int computeScrollTarget() {
        float offset = ((CusScrollBar) scrollView).thumbToScrollOffset(thumbTop);
        float scale = ReaderHostManager.getInstance().getHost().getRenderView().getReadMgrExpand().getZoom();
        // Finds the page whose offset at the current zoom holds the scroll offset under the thumb.
        return PageOffsetCache.getInstance().findPageIndex(offset, scale);
    }

    private void initialize() {
        loadThumbDrawable();
        edgeMargin = (int) (edgeMargin * ScreenInfo.getPxPerDp());
    }

    private void loadThumbDrawable() {
        thumbDrawable = scrollView.getContext().getResources().getDrawable(drawableResId);
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();
        fadeTask = new FadeTask();
        // Sets the state field directly rather than through setState, so reloading the drawable
        // does not run the hide callback.
        state = STATE_NONE;
        updateDrawableState();
        // The thumb sits on the right, or on the left in right-to-left layouts.
        setSide(!ViewUtils.isRtl() ? View.SCROLLBAR_POSITION_RIGHT : View.SCROLLBAR_POSITION_LEFT);
    }

    private void syncReadPage() {
        int pageIndex = computeScrollTarget();
        // Acts only when the thumb points at a page other than the read manager's getMode() value.
        // It moves the scrollbar offset to the thumb first, then passes a destination request for
        // that page, with do-nothing callbacks.
        if (ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr().getMode() != pageIndex) {
            float offset = ((CusScrollBar) scrollView).thumbToScrollOffset(thumbTop);
            ((CusScrollBar) scrollView).setOffsetY(offset);
            DestinationRequest req = DestinationRequest.obtain().withPageIndex(pageIndex);
            ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr().setListener(req, new ReaderGesture.GestureListener() {
                @Override
                public void onActivated(int page) {
                }

                @Override
                public void onDeactivated(int page) {
                }
            });
        }
    }

    private void trackStateChange(int newState, int prevState) {
        // Records a none→visible change and clears the record on visible→dragging.
        if (newState == STATE_VISIBLE && prevState == STATE_NONE) wasPressed = true;
        else if (newState == STATE_DRAGGING && prevState == STATE_VISIBLE && wasPressed) {
            wasPressed = false;
        }
    }

    private void updateDrawableState() {
        int[] state = null;
        switch (this.state) {
            case STATE_DRAGGING:
                // Only dragging shows the pressed look, and only on stateful drawables.
                state = pressedState;
                break;
            default:
                state = emptyState;
                break;
        }
        if (thumbDrawable != null && thumbDrawable.isStateful()) {
            thumbDrawable.setState(state);
        }
    }

    private void updateBounds() {
        int width = scrollView.getWidth();
        // The drawable bounds sit at y 0, because drawThumb translates the canvas by thumbTop.
        // Full alpha undoes the drag and fade transparency.
        switch (side) {
            case View.SCROLLBAR_POSITION_LEFT:
                thumbDrawable.setBounds(edgeMargin, 0, edgeMargin + thumbWidth, thumbHeight);
                thumbDrawable.setAlpha(255);
                break;
            case View.SCROLLBAR_POSITION_RIGHT:
            case View.SCROLLBAR_POSITION_DEFAULT:
                thumbDrawable.setBounds(width - thumbWidth - edgeMargin, 0, width - edgeMargin, thumbHeight);
                thumbDrawable.setAlpha(255);
                break;
            default:
                thumbDrawable.setAlpha(255);
        }
    }

    private void scrollContentBy(float delta) {
        PageNavigator pl = (PageNavigator) ReaderHostManager.getInstance().getHost().getRenderView().getBaseLogic();
        if (pl != null) pl.scrollByIfMoved(0, delta);
    }

    public float computeThumbPosition(float offset, int extent, int range) {
        int h = scrollView.getHeight();
        float pos = h - thumbHeight;
        // Example: height 1000, thumb 50, offset 4500, range 10000, extent 1000 gives 950 * 4500 /
        // 9000 = 475. The result is then clamped into the view.
        pos = pos * offset / (range - extent);
        if (pos < 0) pos = 0;
        else if (pos + thumbHeight > h) pos = h - thumbHeight;
        return pos;
    }

    public void drawThumb(Canvas c) {
        // A thumb in STATE_NONE is not drawn.
        if (state == STATE_NONE) return;
        int top = Math.round(thumbTop);
        int width = scrollView.getWidth();
        FadeTask ff = this.fadeTask;
        int alpha = 0xff;
        int left = 0;
        if (state == STATE_EXIT) {
            alpha = ff.getFadeAlpha();
            // Drawable alpha stays full in the first half of the fade, then falls as alpha * 2,
            // reaching 0 with the fade.
            if (alpha < 104) thumbDrawable.setAlpha(alpha * 2);
            // slide the thumb out towards its edge while fading
            switch (side) {
                case View.SCROLLBAR_POSITION_LEFT:
                    left = -thumbWidth + (thumbWidth * alpha) / 208 + edgeMargin;
                    break;
                case View.SCROLLBAR_POSITION_RIGHT:
                    // Example: width 500, thumb 64, margin 8, alpha 104 (halfway) gives left = 500
                    // - 32 - 8 = 460, half the thumb past the edge.
                    left = width - thumbWidth * alpha / 208 - edgeMargin;
                    break;
                case View.SCROLLBAR_POSITION_DEFAULT:
                    left = width - thumbWidth * alpha / 208 - edgeMargin;
                    break;
                default:
                    left = 0;
                    break;
            }
            thumbDrawable.setBounds(left, 0, left + thumbWidth, thumbHeight);
        } else if (state == STATE_DRAGGING) {
            // Half-transparent while dragging. updateBounds restores 255 when the state returns to
            // visible.
            thumbDrawable.setAlpha(150);
        }

        // Moves the canvas to the thumb's top, since the bounds start at y 0, and back again after
        // drawing.
        c.translate(0, top);
        thumbDrawable.draw(c);
        c.translate(0, -top);

        if (state == STATE_EXIT) {
            // Each exit frame invalidates the thumb strip to request the next one, until alpha 0
            // hides the thumb.
            if (alpha == 0) setState(STATE_NONE);
            else scrollView.invalidate(width - thumbWidth, top, width, top + thumbHeight);
        }
    }

    public int getState() {
        return state;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    boolean hitTestThumb(float mx, float my) {
        // The hit area is the thumb's column on its side, including the margin, across the thumb's
        // vertical span.
        boolean inX = side == View.SCROLLBAR_POSITION_LEFT ? (mx < thumbWidth + edgeMargin) : (mx > scrollView.getWidth() - thumbWidth - edgeMargin);
        return inX && my >= thumbTop && my <= thumbTop + thumbHeight;
    }

    void layoutThumb(int w, int h, int oldw, int oldh) {
        if (thumbDrawable != null) {
            // Keeps the thumb against its edge after a size change; any side other than left is
            // placed on the right.
            if (side != View.SCROLLBAR_POSITION_LEFT) {
                thumbDrawable.setBounds(w - thumbWidth - edgeMargin, 0, w - edgeMargin, thumbHeight);
            } else {
                thumbDrawable.setBounds(edgeMargin, 0, thumbWidth + edgeMargin, thumbHeight);
            }
        }
    }

    boolean onTouchThumb(MotionEvent event) {
        // A hidden thumb takes no touches. Returning false lets CusScrollBar pass the event to
        // ScrollView.
        if (state == STATE_NONE) return false;
        boolean inThumbXRange = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (hitTestThumb(event.getX(), event.getY())) {
                    onThumbPressed();
                    lastDragPos = ((CusScrollBar) scrollView).thumbToScrollOffset(thumbTop);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    // On release the thumb returns to visible and schedules a fade after 1950 ms
                    // unless it is always visible. The content is then pulled back into bounds.
                    setState(STATE_VISIBLE);
                    handler.removeCallbacks(fadeTask);
                    if (!alwaysVisible) handler.postDelayed(fadeTask, 1950);
                    scrollDelta = 0;
                    ((PageNavigator) ReaderHostManager.getInstance().getHost().getRenderView().getBaseLogic()).scrollIntoBounds();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_DRAGGING) {
                    int h = scrollView.getHeight();
                    int posY = (int) event.getY();
                    // Centres the thumb on the finger, clamped to the view. Example: height 1000,
                    // thumb 52, finger at y 10 gives newPos -16, so 0.
                    int newPos = posY - thumbHeight / 2;
                    int thumbY = 0;
                    if (newPos < 0) thumbY = 0;
                    else if (newPos + thumbHeight > h) thumbY = h - thumbHeight;
                    else thumbY = newPos;
                    float delta = dragThreshold;

                    if (Math.abs(thumbTop - thumbY) < delta) return true;
                    thumbTop = thumbY;
                    // Example for a small document: lastDragPos 4500, new offset 4600 gives diff
                    // -100, passed to scrollByIfMoved.
                    if (scrollMode < scrollThreshold) {
                        float pos = ((CusScrollBar) scrollView).thumbToScrollOffset(thumbTop);
                        float diff = lastDragPos - pos;
                        scrollDelta = diff / PageOffsetCache.getInstance().getAveragePageHeight();
                        lastDragPos = pos;
                        scrollContentBy(diff);
                    } else {
                        // Large documents skip continuous scrolling and jump to the page under the
                        // thumb.
                        scrollView.invalidate();
                        syncReadPage();
                    }
                    if (AttachedViewManager.getInstance().getAttachedView() != null) {
                        AttachedViewManager.getInstance().getAttachedView().schedulePageCountUpdate();
                    }
                    return true;
                }
        }
        return inThumbXRange;
    }

    public void setThumbTop(float y) {
        this.thumbTop = y;
        // Outside a drag, this shows the thumb and schedules the fade in 2000 ms.
        // setState(VISIBLE) first removes any pending fade, so repeated calls push the fade later.
        if (this.state != STATE_DRAGGING) {
            setState(STATE_VISIBLE);
            if (!alwaysVisible) handler.postDelayed(fadeTask, 2000);
        }
    }

    public void setAlwaysVisible(boolean val) {
        this.alwaysVisible = val;
        // Always visible cancels any pending fade. Turning it off restarts the 2000 ms fade only
        // if the thumb is showing.
        if (val) {
            handler.removeCallbacks(fadeTask);
            setState(STATE_VISIBLE);
        } else if (state == STATE_VISIBLE) {
            handler.postDelayed(fadeTask, 2000);
        }
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setState(int val) {
        // Called before the state field changes, because it needs the previous state.
        trackStateChange(val, this.state);
        switch (val) {
            case STATE_NONE:
                handler.removeCallbacks(fadeTask);
                // onHidden is CusScrollBar's hideThumbTask, which turns fast scroll off.
                if (onHidden != null) onHidden.run();
                scrollView.invalidate();
                break;
            case STATE_VISIBLE:
                // Bounds are reset only when entering visible, for example after the exit slide or
                // the drag alpha.
                if (state != STATE_VISIBLE) updateBounds();
                handler.removeCallbacks(fadeTask);
                break;
            case STATE_DRAGGING:
                handler.removeCallbacks(fadeTask);
                break;
            case STATE_EXIT:
                int width = scrollView.getWidth();
                // Invalidates the thumb's area at the right edge, at its current top.
                scrollView.invalidate(width - thumbWidth, Math.round(thumbTop), width, Math.round(thumbTop) + thumbHeight);
                break;
        }
        state = val;
        updateDrawableState();
    }

    public void setDrawableResId(int resId) {
        // Reloading resets the state to none without running the hide callback.
        if (drawableResId == resId) return;
        drawableResId = resId;
        loadThumbDrawable();
    }

    void hideThumb() {
        // Goes through setState so the pending fade is removed and the hide callback runs.
        setState(STATE_NONE);
    }
}
