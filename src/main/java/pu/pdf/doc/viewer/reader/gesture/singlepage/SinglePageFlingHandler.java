/*
 * Handles horizontal paging for single-page (reflow) reading, where the controller's offset is how
 * far the current page has been dragged from rest. A drag moves that offset through scrollDelta.
 * On release, onReset or startFling either returns it to 0 or finishes a turn once it passes half
 * the page width. A fling calls flingVelocity, which snaps back, shows an edge toast or turns the
 * page. The chosen turn is kept in pendingAction until endGesture asks the controller to show the
 * new page and reset. Zooming is refused.
 */
package pu.pdf.doc.viewer.reader.gesture.singlepage;

import android.graphics.RectF;

import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.scroll.BaseZoomScroller;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.state.ReadModeManager;

public class SinglePageFlingHandler extends BaseZoomScroller {
    private final int ACTION_NONE;
    private final int ACTION_PREV;
    private final int ACTION_NEXT;
    private final int ACTION_SNAP_BACK;
    /**
     * Set when a turn animation starts and consumed in endGesture: -1 previous, 1 next, 0 none.
     */
    private int pendingAction;  // 用于判断回弹还是翻页

    /**
     * Once set by scrollDelta, later drags are clamped by clampDrag until onReset or cancelScroll
     * clears it.
     */
    private boolean animating;  // 到达边界后的受限拖动
    private ReflowController pageLogic;

    public SinglePageFlingHandler(PDFRenderView container) {
        super(container);
        ACTION_NONE = 0;
        ACTION_PREV = -1;
        ACTION_NEXT = 1;
        ACTION_SNAP_BACK = 2;

        pendingAction = ACTION_NONE;

        animating = false;
        pageLogic = (ReflowController) renderView.getBaseLogic();
    }

    private boolean scrollToNextPage() {
        if (pageLogic.isLoadingAny())
            return false;

        if (isMoving())
            return false;

        float offset = pageLogic.getOffset();
        // The distance finishes a full page shift from rest: with width 1000 and offset -200, dx
        // is -800, so the offset ends at -1000.
        float dx = -(int) pageLogic.getPageRect().width();
        dx -= offset;

        // A page turn from rest passes 500 as the duration; a page already dragged partway passes
        // 250.
        flingAnimated(dx, 0, offset == 0 ? 500 : 250);
        pendingAction = ACTION_NEXT;
        return true;
    }

    private boolean scrollToPrevPage() {
        if (pageLogic.isLoadingAny())
            return false;
        if (isMoving())
            return false;

        float offset = pageLogic.getOffset();
        float dx = (int) pageLogic.getPageRect().width();
        dx -= offset;

        flingAnimated(dx, 0, offset == 0 ? 500 : 250);
        pendingAction = ACTION_PREV;
        return true;
    }

    private void snapBack() {
        float offset = pageLogic.getOffset();
        // Moves the offset back to exactly 0.
        int dx = -(int) offset;

        flingDefault(dx, 0);
    }

    private void clampDrag(float dx) {
        // Clamping only applies while canScroll(false) is false.
        if (pageLogic.canScroll(false))
            return;
        // Keeps the offset within [-width/2, 0]: with width 1000, offset -400 and dx -200, dx is
        // cut to -100, so the offset stops at -500.
        int rectWidth = (int) pageLogic.getPageRect().width() / 2;
        float offset = pageLogic.getOffset();
        if (offset + dx < -rectWidth) {
            dx = -rectWidth - offset;
        } else if (offset + dx > 0) {
            dx = -offset;
        }
        pageLogic.scrollBy(dx);
    }

    private void showEdgeToast(boolean isFirstPage) {
        // Edge toasts appear only in mode two; isFirstPage selects the first-page or last-page
        // message.
        if (ReadModeManager.getInstance().isModeTwo()) {
            int resId = isFirstPage ? R.string.pdf_scroll_to_first_page : R.string.pdf_scroll_to_last_page;
            ToastUtil.show(renderView.getContext(), resId);
        }
    }

    @Override
    public boolean startFling(float vx, float vy, int minX, boolean cancelOnP, boolean smooth) {
        int width = (int) pageLogic.getPageRect().width();
        int halfWidth = width >> 1;
        float offset = pageLogic.getOffset();
        // A fast fling is turned into the exact remaining distance: with width 1000, vx 800 and
        // offset 100, the action is previous and vx becomes 900. Slower flings pass through
        // unchanged.
        if (vx > halfWidth) {
            pendingAction = ACTION_PREV;
            vx = (int) (width - offset);
        } else if (vx < -halfWidth) {
            pendingAction = ACTION_NEXT;
            vx = (int) (-width - offset);
        }

        return super.startFling(vx, vy, minX, cancelOnP, smooth);
    }

    @Override
    public void onReset() {
        if (isMoving() || locked)
            return;

        animating = false;
        float offset = pageLogic.getOffset();
        int rectWidth = (int) pageLogic.getPageRect().width();
        // Offsets under 1 px in either direction need no animation.
        if (Math.abs((int) offset) < 1)
            return;

        int dx = -(int) offset;

        int halfWidth = rectWidth >> 1;
        // Past half a page the turn is completed, otherwise the page snaps back by -offset. With
        // width 1000 and offset 600, the action is previous and dx is 400.
        if (offset > halfWidth) {
            pendingAction = ACTION_PREV;
            rectWidth = (int) (rectWidth - offset);
            dx = rectWidth;
        } else if (offset < -halfWidth) {
            pendingAction = ACTION_NEXT;
            rectWidth = (int) (-rectWidth - offset);
            dx = rectWidth;
        }

        flingDefault(dx, 0);
    }

    @Override
    protected void onRectChanged(RectF oldRect, RectF newRect) {
        // A pending turn was measured against the old page rect, so it is dropped before the
        // controller remaps.
        if (pendingAction != ACTION_NONE) {
            cancelScroll();
            pendingAction = ACTION_NONE;
        }

        pageLogic.onPageRectChanged(oldRect, newRect);
    }

    @Override
    public void flingVelocity(float vx, float vy) {
        // Only the horizontal velocity matters; values under 1 are ignored.
        if (Math.abs((int) vx) == 0) {
            return;
        }

        if (isMoving())
            return;

        final boolean toLeft = vx > 0 ? true : false;
        final float offset = pageLogic.getOffset();
        // A fling against the current drag (e.g. rightward while the offset is below -1) just
        // returns the page to rest.
        if ((toLeft && offset < -1) || (!toLeft && offset > 1)) {
            snapBack();
        } else if (pageLogic.canScroll(toLeft)) {
            showEdgeToast(toLeft);
        } else {
            setInteractive(toLeft);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Every other method dereferences pageLogic, so nothing may be called on this handler
        // after dispose.
        pageLogic = null;
    }

    @Override
    public boolean applyScaleAt(float scale, float px, float py) {
        // Scaling is not supported in this mode.
        return false;
    }

    @Override
    public boolean setInteractive(boolean toLeft) {
        if (!pageLogic.canScroll(toLeft)) {
            // Positive direction turns to the previous page, negative to the next.
            return toLeft ? scrollToPrevPage() : scrollToNextPage();
        } else {
            showEdgeToast(toLeft);
            return false;
        }
    }

    @Override
    public boolean scrollDelta(final float dx, final float dy, final boolean fromOverScroll) {
        // Drags with no horizontal component are reported as not handled.
        if (RectUtils.nearlyEqual(dx, 0))
            return false;
        float offset = pageLogic.getOffset();
        // The direction is tested with the offset the drag would produce, not the current one.
        if (pageLogic.canScroll(offset + dx > 0)) {
            // At the edge, only a rightward drag with an upward component at least as large as its
            // horizontal one continues, in the clamped mode; any other drag shows the toast and is
            // rejected.
            boolean flag = (dx > 0 && dy < 0 && Math.abs(dy / dx) >= 1);
            if (!flag) {
                showEdgeToast(dx > 0);
                return false;
            } else {
                animating = true;
            }
        }
        // Any text selection is dismissed before the page moves.
        renderView.dismissSelection();
        if (animating) {
            // The clamped path receives the negated delta.
            clampDrag(-dx);
        } else {
            pageLogic.scrollBy(dx);
        }
        return true;
    }

    @Override
    public void cancelScroll() {
        // Clears the clamped-drag mode so the next drag starts unrestricted.
        animating = false;
        super.cancelScroll();
    }

    @Override
    protected void endGesture() {
        super.endGesture();

        // Page changes are applied only after the base class finishes the gesture.
        if (pendingAction == ACTION_PREV) {
            pageLogic.showPrevPage();
        } else if (pendingAction == ACTION_NEXT) {
            pageLogic.showNextPage();
        } else if (pendingAction == ACTION_SNAP_BACK) {
            snapBack();
        }

        // A snap-back starts a new animation, so the controller is reset and notified only for
        // other outcomes.
        if (pendingAction != ACTION_SNAP_BACK)
            pageLogic.resetAndNotify();
        pendingAction = ACTION_NONE;
    }
}
