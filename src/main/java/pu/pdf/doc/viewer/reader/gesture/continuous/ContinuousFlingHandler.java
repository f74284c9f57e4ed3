/*
 * Drives the fling, snap-back, zoom-reset and page-turn animations for a continuous page layout
 * backed by a SinglePageCache. Touch input arrives through flingVelocity, onReset and scrollDelta.
 * These either start a page change (scrollToNextPage / scrollToPrevPage), which records its kind
 * in state, or pull the current page back into the view with snapToNearestPage. When the animation
 * finishes, endGesture reads state to commit the page change in the cache, then clears it.
 * onRectChanged cancels any recorded animation, because its target offsets were computed against
 * the old view rect.
 */
package pu.pdf.doc.viewer.reader.gesture.continuous;

import android.graphics.RectF;

import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.scroll.BaseZoomScroller;
import pu.pdf.doc.viewer.reader.scroll.ScaleParams;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

public class ContinuousFlingHandler extends BaseZoomScroller {
    private final int STATE_NONE;
    /**
     * 翻到上一页
     */
    private final int STATE_SCROLL_NEXT;
    /**
     * 翻到下一页
     */
    private final int STATE_SCROLL_PREV;
    private final int STATE_SCALE;
    private final int STATE_RESERVED;

    /**
     * Cast from the render view's base logic in the constructor, so any other base logic type
     * throws ClassCastException there.
     */
    private SinglePageCache pageLogic;
    /**
     * Only the STATE_SCROLL_* values change the current page in endGesture; any other value just
     * realigns the page.
     */
    private int state;  // 内部状态，用于转换动作

    public ContinuousFlingHandler(PDFRenderView view) {
        super(view);
        STATE_NONE = 1;
        STATE_SCROLL_NEXT = 2;
        STATE_SCROLL_PREV = 4;
        STATE_SCALE = 8;
        STATE_RESERVED = 10;
        state = STATE_NONE;
        pageLogic = (SinglePageCache) renderView.getBaseLogic();
    }

    @Override
    public void onReset() {
        if (pageLogic == null) {
            return;
        }

        // No snapping while an animation runs or input is locked, so an in-flight page turn is not
        // replaced.
        if (isMoving() || locked) {
            return;
        }

        // A neighbour wins once it covers the view's horizontal centre: with a view of 0..1000
        // (centre 500), a previous page whose right edge is at 600 is flung in by
        // scrollToNextPage, and at 400 the current page snaps back instead.
        if (pageLogic.isPrevPageVisible()) {
            RectF prev = pageLogic.getPrevPage().pageViewRect;
            if (prev.right >= pageLogic.getViewRect().centerX())
                scrollToNextPage();
            else
                snapToNearestPage();
        } else if (pageLogic.isNextPageVisible()) {
            // The next page can be reported visible yet still be null here, so the release is
            // ignored in that case.
            PageCacheEntry page = pageLogic.getNextPage();
            if (page == null)
                return;

            RectF next = page.pageViewRect;
            if (next.left <= pageLogic.getViewRect().centerX())
                scrollToPrevPage();
            else
                snapToNearestPage();
        } else
            snapToNearestPage();
    }

    @Override
    public float getBounceRatio() {
        // The rubber-band ratio follows the current page's zoom.
        return pageLogic.getCurrentPage().scale;
    }

    @Override
    protected void onRectChanged(RectF oldRect, RectF newRect) {
        // Any pending page turn or zoom was aimed at offsets in the old rect, so it is cancelled
        // before the cache remaps to the new rect.
        if (state != STATE_NONE) {
            cancelScroll();
            state = STATE_NONE;
        }
        pageLogic.updateViewRect(oldRect, newRect);
    }

    @Override
    public boolean applyScaleAt(float scale, float px, float py) {
    	return pageLogic.zoomBy(scale, px, py);
    }

    public boolean snapToNearestPage() {
        PageCacheEntry page = pageLogic.getCurrentPage();

        // A page zoomed out below 1 is zoomed back to exactly 1 about its centre, e.g. a scale of
        // 0.8 gives a factor of 1.25; translation is skipped in that case.
        if (!RectUtils.nearlyEqual(pageLogic.getScale(), 1) && pageLogic.getScale() < 1) {
            float scale = 1.0f / pageLogic.getScale();
            zoomTo(new ScaleParams(scale, scale, page.pageViewRect
                .centerX(), page.pageViewRect.centerY()));
            state = STATE_SCALE;
            return true;
        }

        float dx, dy;

        RectF viewRect = pageLogic.getViewRect();
        // A page narrower than the view is centred; a wider one only moves when an edge has left a
        // gap. With a view of 0..1000 and a bitmap of 100..1300, dx is -100.
        if (page.bitmapRect.width() < viewRect.width()) {
            dx = viewRect.centerX() - page.bitmapRect.centerX();
        } else {
            if (page.bitmapRect.left > viewRect.left) {
                dx = viewRect.left - page.bitmapRect.left;
            } else if (page.bitmapRect.right < viewRect.right) {
                dx = viewRect.right - page.bitmapRect.right;
            } else {
                dx = 0;
            }
        }

        // The same rule applies vertically.
        if (page.bitmapRect.height() < viewRect.height()) {
            dy = viewRect.centerY() - page.bitmapRect.centerY();
        } else {
            if (page.bitmapRect.top > viewRect.top) {
                dy = viewRect.top - page.bitmapRect.top;
            } else if (page.bitmapRect.bottom < viewRect.bottom) {
                dy = viewRect.bottom - page.bitmapRect.bottom;
            } else
                dy = 0;
        }

       
        // 如果有需要的话就回弹，否则就不动
        if (!RectUtils.nearlyEqual(dx, 0) || !RectUtils.nearlyEqual(dy, 0)) {
            // A fling is started only for a non-zero correction, and state is cleared so
            // endGesture does not turn the page afterwards.
            flingDefault(dx, dy);
            state = STATE_NONE;
        }
        return true;
    }

    public float getScale() {
        return pageLogic.getScale();
    }

    @Override
    public void flingVelocity(float vx, float vy) {
        if (locked)
            return;

        // Velocities are truncated to int, so anything under 1 in both axes counts as no fling.
        if (Math.abs((int) vx) == 0 && Math.abs((int) vy) == 0)
            return;

        // 如果正在播放上一个fling动画就不处理了哦
        if (isMoving())
            return;

        // A positive vx (finger moving right) means heading toward the previous page, which is the
        // page checked by isNextPageVisible here.
        final boolean toLeft = vx > 0 ? true : false;
        // If the neighbour in the fling direction is already partly on screen, the fling only
        // settles the current page.
        if ((toLeft && pageLogic.isNextPageVisible()) || (!toLeft && pageLogic.isPrevPageVisible())) {
            snapToNearestPage();
        } else {
            PageCacheEntry cur = pageLogic.getCurrentPage();
            RectF viewRect = pageLogic.getViewRect();
            // Offsets that bring each page edge to the matching view edge, rounded by adding 0.5
            // before the int cast.
            int minX = (int) (viewRect.left - cur.bitmapRect.left + 0.5);
            int maxX = (int) (viewRect.right - cur.bitmapRect.right + 0.5);
            int maxY = (int) (viewRect.bottom - cur.bitmapRect.bottom + 0.5);
            int minY = (int) (viewRect.top - cur.bitmapRect.top + 0.5);
            // 宽度超过了屏看的宽度, 就需要在横向上调整
            if ((viewRect.left - cur.bitmapRect.left > 10 && toLeft)
                || (cur.bitmapRect.right - viewRect.right > 10 && !toLeft)) {
                // If the page still extends more than 10 px beyond the view in the fling
                // direction, the fling scrolls within the page instead of turning it.
                super.flingInternal(0, 0, vx, vy,
                    maxX,
                    minX,
                    maxY,
                    minY);
                return;
            }

            // A horizontal fling at the page edge turns the page; a purely vertical fling scrolls
            // with effectively unbounded x limits and y clamped to the page.
            if (Math.abs((int) vx) != 0) {
                setInteractive(toLeft);
            } else
                super.flingInternal(0, 0, vx, vy,
                    -16777215,
                    16777215,
                    maxY,
                    minY);
        }
    }

    public boolean scrollToPrevPage() {
        if (!pageLogic.hasNextPage())
            return false;

        PageCacheEntry page = pageLogic.getNextPage();

        float dx, dy;
        // The target uses the draw window's cached rect, not the cache's view rect.
        RectF layoutRect = DrawWindowController.getInstance()
            .getCachedRect();

        // The incoming page is centred when it is smaller than the window, otherwise aligned to
        // the window's top-left corner.
        if (page.bitmapRect.width() < layoutRect.width())
            dx = layoutRect.centerX() - page.bitmapRect.centerX();
        else
            dx = layoutRect.left - page.bitmapRect.left;
        if (page.bitmapRect.height() < layoutRect.height())
            dy = layoutRect.centerY() - page.bitmapRect.centerY();
        else
            dy = layoutRect.top - page.bitmapRect.top;

        // state is set before the fling so that endGesture, once the animation ends, moves the
        // cache onto the next page with goNext.
        state = STATE_SCROLL_PREV;
        flingDefault(dx, dy);
        return true;
    }

    /**
     * 跳转到上一页, 页面小于视图时居中, 否则与视图左上角对齐
     */
    public boolean scrollToNextPage() {
        if (!pageLogic.hasPrevPage())
            return false;

        // Targets the cache's previous page; endGesture then commits it with goPrev.
        PageCacheEntry page = pageLogic.getPrevPage();

        float dx, dy;
        RectF layoutRect = DrawWindowController.getInstance()
            .getCachedRect();

        if (page.bitmapRect.width() < layoutRect.width())
            dx = layoutRect.centerX() - page.bitmapRect.centerX();
        else
            dx = layoutRect.left - page.bitmapRect.left;
        if (page.bitmapRect.height() < layoutRect.height())
            dy = layoutRect.centerY() - page.bitmapRect.centerY();
        else
            dy = layoutRect.top - page.bitmapRect.top;

        state = STATE_SCROLL_NEXT;
        flingDefault(dx, dy);
        return false;
    }

    @Override
    public boolean setInteractive(boolean toLeft) {
        // toLeft (positive vx) goes to the previous page through scrollToNextPage.
        return toLeft ? scrollToNextPage() : scrollToPrevPage();
    }

    @Override
    public boolean scrollDelta(final float dx, final float dy, final boolean fromOverScroll) {
        // Drags are forwarded to the cache, which returns whether it moved.
        return pageLogic.scrollBy(dx, dy);
    }

    @Override
    protected void onScaleTick() {
        super.onScaleTick();
        // After each zoom step the page is snapped again, so the bound checks use the updated
        // scale.
        snapToNearestPage();
    }

    @Override
    protected void endGesture() {
        super.endGesture();
        // The page change is committed only after the base class ends the gesture, so the cache
        // index switches after the animation, not during it.
        if (state == STATE_SCROLL_NEXT) {
            pageLogic.goPrev();
        } else if (state == STATE_SCROLL_PREV) {
            pageLogic.goNext();
        }

        state = STATE_NONE;
        // The page is realigned on every gesture end, including plain snaps.
        pageLogic.alignCurrentPage();
    }
}
