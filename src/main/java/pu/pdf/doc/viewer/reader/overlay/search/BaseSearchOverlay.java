/*
 * Shared base for search highlight overlays: bindSearchResult stores the match rectangles and the
 * result's page index, subclasses decide where to draw them, and detaching clears the stored
 * matches and refreshes the display.
 */
package pu.pdf.doc.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import cn.norvavio.base.color.ColorUtils;
import cn.norvavio.moffice.pdf.core.search.SearchResult;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.DrawableOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public abstract class BaseSearchOverlay implements DrawableOverlay {
    protected PDFRenderView_Logic logic;
    protected ArrayList<RectF> highlights;
    /**
     * Holds the page index taken from the search result, not a position within the match list.
     */
    protected int matchIndex;

    public BaseSearchOverlay(PDFRenderView_Logic logic) {
        this.logic = logic;
    }

    /**
     * Draw a single highlight onto the canvas.
     *
     * @param canvas Canvas to draw on
     * @param rect   Highlight rectangle in canvas coordinates
     */
    protected static void drawHighlight(Canvas canvas, RectF rect) {
        // A null canvas or rectangle is skipped; all instances share one static paint whose color
        // is set again on each call.
        if (canvas != null && rect != null) {
            int color = ColorUtils.withAlpha(0xFF0887F0, 0.5f);
            highlightPaint.setColor(color);
            canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, highlightPaint);
        }

    }

    @Override
    public void onPageAttached(DecorHost decorHost) {
        // Showing search results first dismisses any active text selection.
        logic.dismissSelection();
    }

    public void clearMatches() {
        matchIndex = 0;
        if (highlights != null) {
            highlights.clear();
        }
    }

    private static Paint highlightPaint = new Paint();

    public void bindSearchResult(SearchResult result) {
        highlights = result.getRects();
        matchIndex = result.getPageIndex();
    }

    @Override
    public void onPageDetached(DecorHost decorHost) {
        clearMatches();
        logic.refreshDisplay();
    }
}
