/*
 * Highlights a text selection on a single cached page view. It maps page-space rectangles from the
 * document's text selector onto the current page's bitmap, using that page's scale and offset.
 * updateRects fills the rectangles and records the start page, and draw paints them only while
 * that page is current. Start, end and whole-selection bounds go through the page cache's
 * visible-rect mapping. A range update is accepted only when start and end lie on the same page
 * and sub-page.
 */
package pu.pdf.doc.viewer.reader.selection;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelector;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

/**
 * 按当前页的缩放和偏移绘制文本选区
 */
public class ScaledHighlighter extends SelectionHighlighter {

    private SinglePageCache logic;
    /**
     * Matrix, path and rectangle are reused on every draw to avoid allocation; draw resets them
     * before each use.
     */
    private Matrix transform = new Matrix();
    private Path path;
    private RectF tempRect = new RectF();//临时数据
    private TextSelector selectionEngine;

    public ScaledHighlighter(PDFRenderView_Logic renderView) {
        super(renderView);
        // The cast requires the view's base logic to be a SinglePageCache.
        this.logic = (SinglePageCache) renderView.getBaseLogic();
        this.path = new Path();
    }

    @Override
    public RectF getEndBounds() {
        RectF lastRect = getLastRect();
        return lastRect == null ? null
            : logic.mapVisibleRect(logic.getCurrentPage(), lastRect);
    }

    @Override
    public RectF getAllBounds() {
        if (!hasContent()) {
            return null;
        }
        RectF all = new RectF();
        for (RectF rect : rects) {
            // The check uses the end position's page, not the rectangle's. If that page is not
            // current, the result is an empty RectF rather than null.
            if (endPoint.getPageNum() == logic.getCurrentPage().index) {
                RectF cr = logic.mapVisibleRect(logic.getCurrentPage(), rect);
                if (cr != null) {
                    all.union(cr);
                }
            }
        }
        return all;
    }

    @Override
    public RectF getStartBounds() {
        RectF firstRect = getFirstRect();
        return firstRect == null ? null
            : logic.mapVisibleRect(logic.getCurrentPage(), firstRect);
    }

    @Override
    public String getText() {
        return hasContent() ? getSelectionEngine().getTextBetween(startPoint, endPoint) : null;
    }

    @Override
    public void draw(Canvas canvas, Rect visibleBounds) {
        PageCacheEntry page = logic.getCurrentPage();
        // The rectangles belong to pageNumber only, so any other current page draws nothing.
        if (page.index != pageNumber) {
            return;
        }
        transform.reset();
        // Scale is applied first, then translation. A rect (10,20)-(30,40) with scale 2 and bitmap
        // left/top (100,50) maps to (120,90)-(160,130).
        transform.postScale(page.scale, page.scale);
        transform.postTranslate(page.bitmapRect.left, page.bitmapRect.top);
        path.reset();
        tempRect.setEmpty();
        for (RectF selectRect : rects) {
            transform.mapRect(tempRect, selectRect);
            // intersect clips tempRect to the bitmap in place; rectangles wholly outside the
            // bitmap are skipped.
            if (tempRect.intersect(page.bitmapRect)) {
                path.addRect(tempRect, Path.Direction.CW);
            }
        }
        drawPath(canvas, path);
    }

    @Override
    public boolean isBefore(TextPosition one, TextPosition two) {
        // Comparing index alone works because isValidRange keeps both ends on one page.
        return one.getIndex() < two.getIndex();
    }

    @Override
    public boolean isAfter(TextPosition one, TextPosition two) {
        return one.getIndex() > two.getIndex();
    }

    @Override
    public boolean isValidRange(TextPosition one, TextPosition two) {
        // Requires the same page and sub-page and ignores index.
        return isSameEndpoints(one, two);
    }

    @Override
    public void clearSelection() {
        if (selectionEngine != null) {
            // The document's selector is reset before the cached reference is dropped;
            // getSelectionEngine fetches it again on the next use.
            selectionEngine.reset();
            selectionEngine = null;
        }
    }

    @Override
    protected void updateRects() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        List<RectF> highRangesOf = getSelectionEngine()
            .getRectsBetween(startPoint, endPoint);
        if (highRangesOf != null) {
            rects.clear();
            rects.addAll(highRangesOf);
            // pageNumber changes only when the selector returns a non-null list.
            pageNumber = startPoint.getPageNum();
            renderView.refreshDisplay();
        }
    }

    @Override
    public TextSelector getSelectionEngine() {
        if (selectionEngine == null) {
            selectionEngine = DocumentManager.getInstance().getDocument().getSelector();
        }
        return selectionEngine;
    }

}
