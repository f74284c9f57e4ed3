/*
 * Highlights a text selection in a multi-page layout. It places page-space rectangles from the
 * document's text selector on screen using the navigator's current matrix combined with each
 * page's own position. updateRects fills the rectangles and records the start page. draw finds
 * that page among the laid-out pages and paints only there. Start, end and whole-selection bounds
 * go through the navigator's per-page rect mapping. A range is accepted only when both ends share
 * a page and sub-page, so index alone orders positions.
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
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

/**
 * 按页面变换矩阵绘制文本选区
 */
public class TransformHighlighter extends SelectionHighlighter {

    private PageNavigator logic;
    private Matrix transform = new Matrix();
    private Path path;
    private RectF tempRect = new RectF();
    private TextSelector selectionEngine;

    public TransformHighlighter(PDFRenderView_Logic renderView) {
        super(renderView);
        // The cast requires the view's base logic to be a PageNavigator.
        this.logic = (PageNavigator) renderView.getBaseLogic();
        this.path = new Path();
    }

    @Override
    public RectF getEndBounds() {
        RectF lastRect = getLastRect();
        return lastRect == null ? null
                : logic.mapRect(endPoint.getPageNum(), lastRect);
    }

    @Override
    public RectF getAllBounds() {
        if (!hasContent()) {
            return null;
        }
        RectF all = new RectF();
        for (RectF rect : rects) {
            // Each rectangle is mapped with the end position's page. Null mappings are skipped,
            // and if every mapping is null the result is an empty RectF.
            RectF bounds = logic.mapRect(endPoint.getPageNum(), rect);
            if (bounds != null) {
                all.union(bounds);
            }
        }
        return all;
    }

    @Override
    public RectF getStartBounds() {
        RectF firstRect = getFirstRect();
        return firstRect == null ? null
                : logic.mapRect(startPoint.getPageNum(), firstRect);
    }

    @Override
    public String getText() {
        return hasContent() ? getSelectionEngine().getTextBetween(startPoint, endPoint) : null;
    }

    @Override
    public void draw(Canvas canvas, Rect visibleBounds) {
        // Stops at the first laid-out page whose index matches pageNumber; if no such page is laid
        // out, nothing is drawn.
        List<PageItem> pages = logic.getPages();
        for (PageItem page : pages) {
            if (page.index != pageNumber) {
                continue;
            }
            transform.reset();
            // Scale and the other terms come from the navigator's matrix, while the translation is
            // replaced with the page's top-left so rectangles land on that page. For example,
            // scale 1.5 and page left 40 map x 100 to 190.
            float[] matrixValues = logic.getMatrixValues();
            matrixValues[Matrix.MTRANS_X] = page.left;
            matrixValues[Matrix.MTRANS_Y] = page.top;
            transform.setValues(matrixValues);
            path.reset();
            tempRect.setEmpty();
            for (RectF selectRect : rects) {
                transform.mapRect(tempRect, selectRect);
                // intersect clips the mapped rectangle to the page bounds in place; rectangles
                // outside the page are skipped.
                if (tempRect.intersect(page.bounds)) {
                    path.addRect(tempRect, Path.Direction.CW);
                }
            }
            drawPath(canvas, path);
            break;
        }
    }

    @Override
    public boolean isBefore(TextPosition one, TextPosition two) {
        // Index alone is enough because isValidRange keeps both ends on one page and sub-page.
        return one.getIndex() < two.getIndex();
    }

    @Override
    public boolean isAfter(TextPosition one, TextPosition two) {
        return one.getIndex() > two.getIndex();
    }

    @Override
    public boolean isValidRange(TextPosition one, TextPosition two) {
        return isSameEndpoints(one, two);
    }

    @Override
    public void clearSelection() {
        if (selectionEngine != null) {
            // The document's selector is reset and the cached reference is dropped;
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
            // pageNumber follows the start page, and only when the selector returned a non-null
            // list.
            this.pageNumber = startPoint.getPageNum();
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
