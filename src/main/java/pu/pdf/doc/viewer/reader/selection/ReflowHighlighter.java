/*
 * Tracks and paints a text selection on reflowed pages. The rectangles come from a reflow selector
 * that is fetched lazily from the view's reflow controller. updateRects records the controller's
 * current reflow range and asks the selector for the rectangles between the start and end
 * positions. drawLayout then paints them, but only when the page being drawn is that same range.
 * Bounds are the stored rectangles with no mapping to view coordinates, and positions are ordered
 * by page number first and index second.
 */
package pu.pdf.doc.viewer.reader.selection;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;
import cn.norvavio.moffice.pdf.core.select.ReflowSelector;
import cn.norvavio.moffice.pdf.core.select.TextPosition;

import java.util.List;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.DrawableOverlay;
import pu.pdf.doc.viewer.reader.loader.ReflowController;

/**
 * 绘制重排页面中的文本选区
 */
public class ReflowHighlighter extends SelectionHighlighter implements DrawableOverlay {

    /**
     * Cached selector. It is created on the first getReflowSelector call; clearSelection releases
     * and drops it, so the next call fetches a fresh one.
     */
    private ReflowSelector selectionEngine;
    private ReflowController logic;
    /**
     * Range captured by the last updateRects. drawLayout compares each drawn page with it, and it
     * stays null until updateRects runs, so nothing is highlighted before then.
     */
    private ReflowRange reflowPage;

    public ReflowHighlighter(PDFRenderView_Logic renderView) {
        super(renderView);
        // The cast requires the view's base logic to be a ReflowController; any other logic type
        // throws ClassCastException here.
        this.logic = (ReflowController) renderView.getBaseLogic();
    }

    @Override
    public RectF getEndBounds() {
        return getLastRect();
    }

    @Override
    public RectF getAllBounds() {
        if (!hasContent()) {
            return null;
        }
        // Union of all rectangles in reflow coordinates; an empty selection returns null instead.
        RectF all = new RectF();
        for (RectF rect : rects) {
            all.union(rect);
        }
        return all;
    }

    @Override
    public RectF getStartBounds() {
        return getFirstRect();
    }

    @Override
    public String getText() {
        return hasContent() ? getReflowSelector().getText(startPoint, endPoint) : null;
    }

    @Override
    public boolean isBefore(TextPosition one, TextPosition two) {
        // Orders by page number, then by index on the same page. For example, (page 2, index 50)
        // is before (page 3, index 0), and (page 3, index 5) is before (page 3, index 9).
        int pageNum1 = one.getPageNum();
        int pageNum2 = two.getPageNum();
        if (pageNum1 > pageNum2) {
            return false;
        }
        if (one.getPageNum() < two.getPageNum()) {
            return true;
        }
        return one.getIndex() < two.getIndex();
    }

    @Override
    public boolean isAfter(TextPosition one, TextPosition two) {
        int pageNum1 = one.getPageNum();
        int pageNum2 = two.getPageNum();
        if (pageNum1 > pageNum2) {
            return true;
        }
        if (one.getPageNum() < two.getPageNum()) {
            return false;
        }
        return one.getIndex() > two.getIndex();
    }

    @Override
    public boolean isValidRange(TextPosition one, TextPosition two) {
        // Only requires both positions to be non-null, so unlike the page-based highlighters a
        // range here may span pages.
        return hasBothPoints(one, two);
    }

    @Override
    public void clearSelection() {
        if (selectionEngine != null) {
            selectionEngine.release();
            selectionEngine = null;
        }
    }

    @Override
    protected void updateRects() {
        // The range and page number are refreshed even when an endpoint is missing, because this
        // runs before the null check returns.
        reflowPage = logic.getReflowRange();
        pageNumber = reflowPage.getStartIndex();
        if (startPoint == null || endPoint == null) {
            return;
        }
        List<RectF> highRangesOf = getReflowSelector()
                .getRects(startPoint, endPoint);
        // A null result keeps the previous rectangles and skips the redraw.
        if (highRangesOf != null) {
            rects.clear();
            rects.addAll(highRangesOf);
            renderView.refreshDisplay();
        }
    }

    public ReflowSelector getReflowSelector() {
        if (selectionEngine == null) {
            selectionEngine = logic.getLayoutInfo().getReflow().getSelectController();
        }
        return selectionEngine;
    }

    @Override
    public void draw(Canvas canvas, Rect bounds) {
        // 重排模式在 draw(Object, Canvas, Rect) 中按页绘制
    }

    @Override
    public void drawLayout(Object pageData, Canvas canvas, Rect visibleBounds) {
        // pageData must be a ReflowRange. Only the range matching the one captured in updateRects
        // is highlighted, so other visible ranges stay unmarked.
        ReflowRange page = (ReflowRange) pageData;
        if (reflowPage != null && page.isSameRange(reflowPage)) {
            for (RectF rect : rects) {
                drawRect(canvas, rect);
            }
        }
    }

}
