/*
 * Keeps a ScrollView's scrollbars in step with a PDF render view that scrolls by itself. Drag
 * deltas from onScrollMove and page jumps from scrollToPage are stored in scrollY and scrollX, and
 * the compute*Scroll* overrides report those values so the platform scrollbar draws from them. The
 * vertical range is PageOffsetCache's total height times the render view's zoom. A fast fling or
 * drag creates a FastScrollThumb, which gets touches first and is drawn in onDraw; its hide
 * callback turns fast scroll off again and restores the standard bar.
 */
package pu.pdf.doc.viewer.reader.attached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.navigation.RenderViewAdapter;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;

public class CusScrollBar extends ScrollView {
    /**
     * Speed in pixels per second (2000 dp/s scaled to the screen). A fling needs at least this
     * much, and a drag in onScrollMove needs 2.5 times it.
     */
    protected static final float flingThreshold = 2000f * ScreenInfo.getPxPerDp();
    private boolean fastScrollEnabled;
    private FastScrollThumb thumb;
    /**
     * Integer positions returned by the compute*ScrollOffset overrides. applyScrollOffsets rounds
     * them from offsetX/offsetY and clamps them at 0, while setOffsetY only rounds.
     */
    public int scrollY = 0;
    public int scrollX = 0;
    /**
     * Float positions that drag deltas and bounds moves add up in, so rounding never builds up
     * between moves.
     */
    public float offsetY = 0;
    public float offsetX = 0;
    private PDFRenderView renderView;
    /**
     * The last rect passed to updateLayout. Its left is -1 until the first call.
     */
    private RectF lastBounds = new RectF();
    /**
     * Time in ms of the previous onScrollMove, 0 before the first one; used to estimate drag
     * speed.
     */
    private long lastFlingTime = 0;
    private boolean firstScroll = true;
    /**
     * When set, the next onScrollMove first re-syncs to the read manager's getMode() page before
     * applying its delta.
     */
    private boolean pendingPageJump;

    /**
     * Clears the cached page offsets, then reapplies the last bounds so size and offsets are
     * recomputed.
     */
    public void resetLayout() {
        PageOffsetCache.getInstance().reset();
        updateLayout(lastBounds);
    }

    /**
     * Example: total height 5000 at zoom 1.5 gives 7500. An empty cache gives 0, so the view
     * height is used and the range never collapses to 0.
     */
    private int scaledContentHeight(float scaleFactor) {
        int h = (int) (PageOffsetCache.getInstance().getTotalHeight() * scaleFactor);
        return h > 0 ? h : getHeight();
    }

    private boolean hasHandler() {
        return getHandler() != null;
    }

    /**
     * Returns null unless the view is attached (it has a handler), ReadModeManager reports
     * isModeOne, and a read manager exists. Callers then fall back or do nothing.
     */
    private RenderViewAdapter getPageExpand() {
        if (!hasHandler() || !ReadModeManager.getInstance().isModeOne() || renderView == null || renderView.getReadMgrExpand() == null)
            return null;
        return renderView.getReadMgrExpand().getPrimaryHelper();
    }

    private void updateThumbPosition() {
        if (thumb != null) {
            int totalRange = computeVerticalScrollRange();
            int viewExtent = computeVerticalScrollExtent();
            // Maps the current scrollY onto the thumb's travel; see
            // FastScrollThumb.computeThumbPosition.
            float thumbY = thumb.computeThumbPosition(scrollY, viewExtent, totalRange);
            thumb.setThumbTop(thumbY);
        }
    }

    private void scrollToPage(int page) {
        if (getPageExpand() == null) return;
        RectF bounds = getPageExpand().getPageRect(page);
        if (bounds == null || bounds.isEmpty()) return;
        // Page offset at the current zoom, moved by the gap between the page rect top and the
        // bounds top. Example: offset 1000, zoom 2, page top 300, bounds top 100 gives 2000 - 300
        // + 100 = 1800.
        offsetY = PageOffsetCache.getInstance().getPageOffset(page) * renderView.getReadMgrExpand().getZoom();
        offsetY -= bounds.top;
        offsetY += lastBounds.top;
        RectF docBounds = getPageExpand().getDocRect(false);
        offsetX = (getLeft() - docBounds.left);
        applyScrollOffsets();
        updateThumbPosition();
        invalidate();
    }

    private void applyScrollOffsets() {
        // Negative offsets report as 0. requestLayout makes the scrollbars pick up the new values.
        scrollY = offsetY < 0 ? 0 : Math.round(offsetY);
        scrollX = offsetX < 0 ? 0 : Math.round(offsetX);
        requestLayout();
    }


    /**
     * Used while the thumb is dragged. It does not clamp and does not request layout.
     */
    public void setOffsetY(float val) {
        offsetY = val;
        scrollY = Math.round(val);
        invalidate();
    }

    public void updateLayout(RectF bounds) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = (int) bounds.top;
        params.leftMargin = (int) bounds.left;
        params.width = (int) bounds.width();
        if (PageLayout.isSinglePageMode()) {
            // In single page mode, the view reaches down to the bottom of the drawn window rather
            // than the bounds' own height.
            params.height = (int) (DrawWindowController.getInstance().getDrawnRect().bottom - bounds.top);
        } else {
            params.height = (int) bounds.height();
        }
        setLayoutParams(params);
        // left == -1 marks that no bounds have been applied yet
        if (lastBounds.left != -1) {
            // Offsets follow the bounds' movement. For example, a top that moves from 100 to 150
            // adds 50 to offsetY.
            offsetY += (bounds.top - lastBounds.top);
            offsetX += (bounds.left - lastBounds.left);
            applyScrollOffsets();
        }
        lastBounds.set(bounds);
    }

    /**
     * Inverse of computeThumbPosition, and it needs a thumb. Example: range 10000, extent 1000,
     * height 1000, thumb 50, thumbY 475 gives 475 * 9000 / 950 = 4500. The result is clamped to
     * [0, range - extent].
     */
    public float thumbToScrollOffset(float thumbY) {
        float fullRange = computeVerticalScrollRange();
        int viewExtent = computeVerticalScrollExtent();
        int viewHeight = getHeight();
        int thumbH = thumb.getThumbHeight();
        float scrollY = (thumbY * (fullRange - viewExtent)) / (viewHeight - thumbH);
        if (scrollY < 0) scrollY = 0;
        else if (scrollY + viewExtent > fullRange) scrollY = fullRange - viewExtent;
        return scrollY;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return scrollX;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        if (getPageExpand() == null)
            return super.computeHorizontalScrollRange();
        RectF bounds = getPageExpand().getDocRect(false);
        // The horizontal range is the document rect's width at its current zoom.
        return Math.round(bounds.width());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scrollY;
    }

    @Override
    protected int computeVerticalScrollRange() {
        if (renderView != null && renderView.getScrollMgr() != null) {
            float cScale = renderView.getReadMgrExpand().getZoom();
            return scaledContentHeight(cScale);
        }
        return getHeight();
    }

    /**
     * Handed to the thumb as its hide callback and run when the thumb reaches STATE_NONE. It
     * clears the flag and gives the standard scrollbar back, but keeps the thumb object.
     */
    private Runnable hideThumbTask = new Runnable() {
        @Override
        public void run() {
            fastScrollEnabled = false;
            CusScrollBar.this.renderView.setFastScrollBarShowing(false);
            CusScrollBar.this.setVerticalScrollBarEnabled(true);
        }
    };

    public CusScrollBar(Context context, PDFRenderView renderView) {
        super(context);
        this.renderView = renderView;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        // renderView is already assigned here, so the render view is told that fast scroll is off.
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(true);
        // Any change in the page offset cache redraws the bars. postInvalidate works from any
        // thread.
        PageOffsetCache.getInstance().addCallback(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
        lastBounds.left = -1;
        if (ViewUtils.isRtl()) {
            setLayoutDirection(LAYOUT_DIRECTION_RTL);
        }
    }

    public void jumpToPage(int pageIndex) {
        scrollToPage(pageIndex);
    }

    public boolean isFastScrollActive() {
        // Only meaningful while enabled, because setFastScrollEnabled creates the thumb whenever
        // it turns the flag on.
        return fastScrollEnabled && thumb.isAlwaysVisible();
    }

    @Override
    public int getVerticalScrollbarWidth() {
        return isFastScrollActive() ? Math.max(super.getVerticalScrollbarWidth(), thumb.getThumbWidth()) : super.getVerticalScrollbarWidth();
    }

    public void beginFastScroll(float velX, float velY) {
        // Flings slower than flingThreshold leave the normal scrollbar alone.
        if (Math.abs(velY) < flingThreshold) return;
        setVerticalScrollBarEnabled(false);
        renderView.setFastScrollBarShowing(true);
        setFastScrollEnabled(true);
        updateThumbPosition();
        invalidate();
    }

    public void scrollToCurrentPage(float velX, float velY, float friction) {
        scrollToPage(renderView.getReadMgr().getMode());
    }

    public void onScrollMove(float dX, float dY) {
        if (this.pendingPageJump) {
            scrollToPage(renderView.getReadMgr().getMode());
            pendingPageJump = false;
        }
        // Offsets move opposite to the content delta.
        offsetY -= dY;
        offsetX -= dX;
        applyScrollOffsets();
        awakenScrollBars();
        // The first move of this view keeps the page indicator. Later moves hide it.
        if (!firstScroll) {
            renderView.getRender().showPageIndicator(false);
        }
        firstScroll = false;
        long time = System.currentTimeMillis();
        // a fast enough drag switches to the fast scroll thumb
        if (lastFlingTime > 0 && !fastScrollEnabled) {
            long deltaT = time - lastFlingTime;
            // Pixels per second of this move. Example: 80 px in 10 ms gives 8000, compared with
            // 2.5 × flingThreshold.
            float velocity = (Math.abs(dY) * 1000) / deltaT;
            if (velocity >= flingThreshold * 2.5) {
                setFastScrollEnabled(true);
                setVerticalScrollBarEnabled(false);
            }
        } else if (fastScrollEnabled) {
            // Keeps the standard bar off while the thumb is shown.
            setVerticalScrollBarEnabled(false);
        }
        lastFlingTime = time;
        updateThumbPosition();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        if (thumb != null && fastScrollEnabled) {
            thumb.drawThumb(c);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (thumb != null) {
            thumb.layoutThumb(w, h, oldw, oldh);
            updateThumbPosition();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The thumb consumes presses on itself and drags. Other touches fall through to
        // ScrollView.
        if (thumb != null && thumb.onTouchThumb(event)) return true;
        return super.onTouchEvent(event);
    }

    public void setFastScrollAlwaysVisible(boolean visible) {
        if (visible && !fastScrollEnabled) {
            setFastScrollEnabled(true);
        }
        if (thumb != null) thumb.setAlwaysVisible(visible);
    }

    public void setFastScrollEnabled(boolean enable) {
        // With one page or less, or content no taller than the view, fast scroll is forced off.
        if (DocumentManager.getInstance().getPageCount() <= 1 || computeVerticalScrollRange() <= getHeight()) {
            setVerticalScrollBarEnabled(true);
            enable = false;
        }
        fastScrollEnabled = enable;
        if (renderView != null) renderView.setFastScrollBarShowing(enable);
        if (fastScrollEnabled) {
            if (thumb == null) thumb = new FastScrollThumb(getContext(), this, hideThumbTask);
        } else if (thumb != null) {
            // Hiding sends the thumb to STATE_NONE, which runs hideThumbTask. Dropping the thumb
            // means the next enable builds a new one that reads the current page count.
            thumb.hideThumb();
            thumb = null;
        }
    }

    public void setThumbDrawable(int id) {
        if (thumb != null) thumb.setDrawableResId(id);
    }

    @Override
    public void setVerticalScrollbarPosition(int pos) {
        super.setVerticalScrollbarPosition(pos);
        if (thumb != null) thumb.setSide(pos);
    }
}
