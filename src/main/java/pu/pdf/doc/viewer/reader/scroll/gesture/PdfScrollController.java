/*
 * Turns touch scrolling, flinging and zooming into moves of a PageNavigator for the PDF render
 * view. Scroll and zoom requests are first corrected by the navigator through RenderViewAdapter,
 * then applied with scrollByUnchecked or zoomAtForced. Navigator events flow back through the
 * adapter to any attached view. In onReset, a vertical offset under one unit is snapped with
 * scrollIntoBounds, and a larger one is scrolled away by an EaseOutAnimation on the shared
 * AnimationRunner, which endGesture also queues. Edge tests against the first and last document
 * pages decide when scrolling has hit the document's ends.
 */
package pu.pdf.doc.viewer.reader.scroll.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ListIterator;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.scroll.BaseZoomScroller;
import pu.pdf.doc.viewer.reader.scroll.ViewportListener;
import pu.pdf.doc.viewer.reader.scroll.animation.AnimationRunner;
import pu.pdf.doc.viewer.reader.scroll.animation.EaseOutAnimation;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayoutListener;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class PdfScrollController extends BaseZoomScroller
{
    private PageNavigator logic;
    private boolean initialized = true;
    private ViewportListener adapter;
    /**
     * Forwards navigator scroll and zoom events to the adapter; the value argument and page
     * additions or removals are not passed on.
     */
    private PageLayoutListener logicListener = new PageLayoutListener()
    {
        @Override
        public void onScrollBy(float dx, float dy)
        {
            adapter.onScroll(dx, dy);
        }

        @Override
        public void onRegionChanged(float scale, float value, float focusX, float focusY)
        {
            adapter.onZoom(scale, focusX, focusY);
        }

        @Override
        public void onPageAdded(PageItem page)
        {
        }

        @Override
        public void onPageRemoved(PageItem page)
        {
        }
    };

    /**
     * Set by the last-page tests in updateEdgeFlags, and cleared by its first-page branch and by
     * dispose.
     */
    private boolean edgeReached = false;
    private boolean resetPending = false;
    private Runnable clearFlagTask = new Runnable()
    {
        @Override
        public void run()
        {
            resetPending = false;
        }
    };

    public PdfScrollController(PDFRenderView view)
    {
        super(view);
        bounceEnabled = true;
        logic = ((PageNavigator) renderView.getBaseLogic());
        logic.addListener(logicListener);
        adapter = new RenderViewAdapter(renderView, logic);
    }

    private Matrix matrix = new Matrix();
    private RectF tmpRect = new RectF();

    // moves the zoom focus so that the scaled content stays aligned with the viewport
    private float[]
    clampToBounds(float scale, float focusX, float focusY)
    {
        RectF docRect = logic.getContentRect();

        matrix.reset();
        // tmpRect holds the content rectangle as it would be after scaling about the requested
        // focus.
        matrix.setScale(scale, scale, focusX, focusY);
        matrix.mapRect(tmpRect, docRect);

        RectF logicRect = logic.getVisibleRect();

        // Entered when the scaled content fails to reach past the viewport on the left or on the
        // right.
        if ((tmpRect.left >= logicRect.left) || (tmpRect.right <= logicRect.right))
        {
            if (tmpRect.width() <= logicRect.width())
            {
                // Content no wider than the viewport is zoomed about the viewport's horizontal
                // centre.
                focusX = logicRect.centerX();
            }
            else if (scale < 1.0F)
            {
                // When zooming out while the content stays wider than the viewport, the focus
                // moves to the viewport's left edge if the unscaled content starts at or right of
                // it, and to its right edge otherwise.
                if (docRect.left >= logicRect.left) focusX = logicRect.left;
                else focusX = logicRect.right;
            }
        }
        if ((tmpRect.top >= logicRect.top) || (tmpRect.bottom <= logicRect.bottom))
        {
            if (tmpRect.height() <= logicRect.height())
            {
                focusY = logicRect.centerY();
            }
            else if (scale < 1.0F)
            {
                if (docRect.top >= logicRect.top) focusY = logicRect.top;
                else focusY = logicRect.bottom;
            }
        }
        return new float[] { focusX, focusY };
    }

    private float
    clampTop(float dy)
    {
        // Only negative deltas, which push the viewport bottom down by their size, are limited.
        if (dy >= 0.0F) return dy;
        int viewPortBottom = (int) logic.getVisibleRect().bottom;
        int docBottom = (int) logic.getPages().getLast().bounds.bottom;
        // The viewport bottom is already at or below the last page's bottom (both truncated to
        // int), so downward movement is cancelled.
        if (viewPortBottom >= docBottom) return 0.0F;
        if (viewPortBottom - dy <= docBottom) return dy;
        // Otherwise the delta is cut to the remaining gap. With a viewport bottom of 1000 and a
        // document bottom of 1100, dy -50 is kept but dy -200 becomes -100.
        return viewPortBottom - docBottom;
    }

    private float
    keepDelta(float initialDelta, float adjustedDelta)
    {
        // the read mode is queried, but the adjusted delta is used in every mode
        ReadModeManager.getInstance().getMode();
        return adjustedDelta;
    }

    /**
     * Runs before the scroll is applied, so page bounds are still pre-move. scrollDelta passes dy
     * > 0 as movingDown, dy < 0 as movingUp and invertDirection as adjustForOffset. Only the first
     * two branches can return true.
     */
    private boolean
    updateEdgeFlags(float adjustedX, float adjustedY, boolean adjustForOffset,
            boolean movingDown, boolean movingUp)
    {
        boolean reachedEdge = false;
        if (movingDown)
        {
            PageItem firstPage = logic.getPages().getFirst();
            // The layout's first page must be document page 1 for the start to be reachable;
            // otherwise the result is false.
            if (firstPage.index == 1)
            {
                boolean noMovement = RectUtils.nearlyEqual(adjustedY, 0.0F);
                if (adjustForOffset)
                    noMovement = noMovement
                            | (firstPage.bounds.top + adjustedY >= logic.getVisibleRect().top);
                reachedEdge = noMovement;
            }
            else
            {
                reachedEdge = false;
            }
            edgeReached = false;
        }
        else if (movingUp)
        {
            PageItem lastPage = logic.getPages().getLast();
            if (lastPage.index == DocumentManager.getInstance().getPageCount())
            {
                boolean noMovement = RectUtils.nearlyEqual(adjustedY, 0.0F);
                int targetLastPageNum = ((pu.pdf.doc.viewer.reader.navigation.PageNavigator) renderView.getReadMgr())
                        .lastPageIndex();
                // A negative delta also counts as no movement when it would put the last page's
                // bottom, truncated to int, exactly on the truncated viewport bottom while the
                // read manager's lastPageIndex equals the page count.
                boolean isSpecialCase =
                        ((adjustedY < 0.0F)) && (targetLastPageNum == DocumentManager.getInstance()
                                .getPageCount()) && ((int) (lastPage.bounds.bottom + adjustedY)
                                == (int) logic.getVisibleRect().bottom);
                if (isSpecialCase) noMovement = true;
                if (adjustForOffset)
                    noMovement = noMovement
                            | (lastPage.bounds.bottom + adjustedY <= logic.getVisibleRect().bottom);
                if (noMovement)
                {
                    if (!edgeReached)
                    {
                        edgeReached = true;
                    }
                    reachedEdge = true;
                }
            }
        }
        else
        {
            // Reached when neither direction flag is set, as with dy of zero from scrollDelta. The
            // end test repeats here but only sets edgeReached, leaving the result false.
            PageItem lastPage = logic.getPages().getLast();
            if (lastPage.index == DocumentManager.getInstance().getPageCount())
            {
                boolean noMovement = RectUtils.nearlyEqual(adjustedY, 0.0F);
                int targetLastPageNum = ((pu.pdf.doc.viewer.reader.navigation.PageNavigator) renderView.getReadMgr())
                        .lastPageIndex();
                boolean isSpecialCase =
                        ((adjustedY < 0.0F)) && (targetLastPageNum == DocumentManager.getInstance()
                                .getPageCount()) && ((int) (lastPage.bounds.bottom + adjustedY)
                                == (int) logic.getVisibleRect().bottom);
                if (isSpecialCase) noMovement = true;
                if (adjustForOffset)
                    noMovement = noMovement
                            | (lastPage.bounds.bottom + adjustedY <= logic.getVisibleRect().bottom);
                if (((noMovement) && (!edgeReached)))
                {
                    edgeReached = true;
                }
            }
        }
        return reachedEdge;
    }

    @Override
    public boolean
    startFling(float dx, float dy, int duration, boolean bounceEnabled, boolean snapToPage)
    {
        float correctedDelta = adapter.computeFlingPosition(0.0F, dy, false)[1];
        return super.startFling(dx, keepDelta(dy, correctedDelta), duration, bounceEnabled,
                snapToPage);
    }

    @Override
    public void
    onReset()
    {
        // Does nothing while a fling runs, while locked, or after dispose has cleared logic.
        if (((flingScroller != null) && (!flingScroller.isFinished())) || (locked)
                || (logic == null))
            return;

        // isAnimating returns false, so the choice rests on the vertical offset alone. Under one
        // unit it is snapped into bounds; otherwise it is animated away unless an EaseOutAnimation
        // is already running.
        if ((isAnimating()) || (Math.abs(logic.getVerticalOffset()) < 1.0F))
            logic.scrollIntoBounds();
        else if (!AnimationRunner.getInstance().isFlinging())
            AnimationRunner.getInstance().enqueue(new EaseOutAnimation(logic));
    }

    @Override
    public float
    getBounceRatio()
    {
        return logic.getMatrixValues()[0];
    }

    @Override
    protected void
    onRectChanged(RectF source, RectF target)
    {
        RectF targetRect = logic.getVisibleRect();
        RectF sourceRect = logic.getContentRect();
        // The focus is solved so that scaling maps the content's left and top onto the visible
        // rect's left and top. A point x goes to f + s(x - f), so f = (visibleLeft - s *
        // contentLeft) / (1 - s). With s 2, content left 100 and visible left 0, the focus is 200
        // and 100 maps to 0; zoomTo may still clamp both values.
        float scale = target.width() / source.width();
        float scaledLeft = sourceRect.left * scale;
        float scaledTop = sourceRect.top * scale;
        float deltaX = targetRect.left - scaledLeft;
        float deltaY = targetRect.top - scaledTop;
        applyScaleAt(scale, deltaX / (1.0F - scale), deltaY / (1.0F - scale));
        onReset();
    }

    @Override
    protected void
    onScaleTick()
    {
        onReset();
        super.onScaleTick();
    }

    @Override
    protected void
    endGesture()
    {
        super.endGesture();
        logic.setAutoScroll(true);

        if (Math.abs(logic.getVerticalOffset()) >= 1.0F)
            if (!AnimationRunner.getInstance().isFlinging())
                AnimationRunner.getInstance().enqueue(new EaseOutAnimation(logic));
    }

    @Override
    protected void
    onScrollStart()
    {
        logic.setAutoScroll(false);
    }

    @Override
    public boolean
    applyScaleAt(float scale, float focusX, float focusY)
    {
        return zoomTo(scale, focusX, focusY, ReadModeManager.getInstance().isStateTwo());
    }

    @Override
    protected boolean
    shouldBounce(int dx, int dy)
    {
        RectF docRect = logic.getContentRect();
        RectF logicRect = logic.getVisibleRect();
        float maxShiftY = logicRect.height() * 0.2F;
        // True when the content top after dy would lie at least a fifth of the viewport height
        // below the viewport top, e.g. height 1000, both tops 0, dy 250 (250 >= 200); dx is
        // ignored.
        return (docRect.top + dy >= logicRect.top + maxShiftY);
    }

    @Override
    public void
    dispose()
    {
        // The flags are reset first, then the base class removes the viewport listener, then the
        // navigator listener is removed. Afterwards onReset returns early and zoomTo returns
        // false, since logic and adapter are null.
        resetPending = false;
        edgeReached = false;
        super.dispose();
        logic.removeListener(logicListener);
        logic = null;
        adapter = null;
    }

    public PageItem
    findVisiblePage()
    {
        ListIterator<PageItem> it = logic.getPages().listIterator();
        while (it.hasNext())
        {
            PageItem item = it.next();
            if ((logic.isRectVisible(item.bounds))) return item;
        }
        return null;
    }

    public float
    getScrollOffset()
    {
        return logic.getMinScale();
    }

    public boolean
    isFitWidth()
    {
        PageItem item = findVisiblePage();
        // True when the first visible page's width is within one unit of the viewport width; false
        // if no page is visible.
        return (item != null) && (Math.abs(item.bounds.width() - logic.getVisibleRect().width()) < 1.0F);
    }

    public boolean
    zoomTo(float targetScale, float focusX, float focusY, boolean invertSign)
    {
        if (adapter == null) return false;
        // targetScale is a relative factor. Once the navigator clamps it, a value nearly equal to
        // 1 means no change, so nothing is applied and false is returned.
        float shiftedScale = adapter.computeFlingDistance(targetScale);
        boolean changed = !RectUtils.nearlyEqual(1.0F, shiftedScale);
        if (changed)
        {
            adapter.onZoomEnd();
            float[] clampedTarget = clampToBounds(shiftedScale, focusX, focusY);
            logic.zoomAtForced(shiftedScale, clampedTarget[0], clampedTarget[1]);
            adapter.onFlingEnd();
        }
        return changed;
    }

    public boolean
    scrollDelta(float dx, float dy, boolean invertDirection, boolean resetLayout)
    {
        boolean scrollingUp = dy > 0.0F;
        boolean scrollingDown = dy < 0.0F;

        float[] adjusted = adapter.computeFlingPosition(dx, dy, invertDirection);
        float adjustedX = adjusted[0];
        // The navigator corrects both components first; clampTop then limits negative vertical
        // moves at the last page's bottom.
        float adjustedY = clampTop(adjusted[1]);

        // A component counts as movement only when its magnitude is at least 0.01, so tiny
        // leftovers from the corrections neither scroll nor trigger the adapter hooks.
        boolean adjustedForOffset =
                (Math.abs(adjustedX - 0.0D) >= 0.01F) ||
                        (Math.abs(adjustedY - 0.0D) >= 0.01F);

        boolean reachedEdge = updateEdgeFlags(adjustedX, adjustedY, invertDirection, scrollingUp,
                scrollingDown);

        if (adjustedForOffset)
        {
            adapter.onTouchEnd();
            logic.scrollByUnchecked(adjustedX, adjustedY);
            adapter.onFlingStart();
        }

        if (reachedEdge)
        {
            if (scrollingUp) onEdgeReached(true);
            else if (scrollingDown) onEdgeReached(false);
        }

        return adjustedForOffset;
    }

    @Override
    public boolean
    setInteractive(boolean goUp)
    {
        if (isMoving()) return false;
        // The step is 80 percent of the viewport height, e.g. 800 for a 1000-high viewport,
        // negated when goUp is false. Nothing happens while isMoving is true.
        float scrollAmount = logic.getVisibleRect().height() * 0.8F;
        if (!goUp) scrollAmount = -scrollAmount;

        float[] targetPos = adapter.computeFlingPosition(0.0F, scrollAmount, false);
        boolean didScroll = targetPos[1] != 0.0F;
        if (didScroll)
        {
            if (goUp) flingDefault(0.0F, targetPos[1]);
            else flingDefault(0.0F, keepDelta(scrollAmount, targetPos[1]));
        }
        return didScroll;
    }

    @Override
    public boolean
    scrollDelta(float dx, float dy, boolean invertDirection)
    {
        return scrollDelta(dx, dy, invertDirection,
                ReadModeManager.getInstance().isStateTwo());
    }

    private boolean
    isAnimating()
    {
        return false;
    }

    private void
    onEdgeReached(boolean isTop)
    {
    }
}
