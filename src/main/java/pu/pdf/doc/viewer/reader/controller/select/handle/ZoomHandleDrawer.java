/*
 * Draws handles for the single cached page. The selection's rectangles are scaled by the page's
 * scale and moved to where the page bitmap is drawn. Handles appear, and the listener is notified,
 * only when that page is the selection's page.
 */
package pu.pdf.doc.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;

public class ZoomHandleDrawer extends HandleDrawer {
    private Matrix matrix = new Matrix();

    public ZoomHandleDrawer(PDFRenderView_Logic logic, HandleListener listener) {
        super(logic, listener);
    }

    @Override
    public void draw(Canvas canvas, Rect dirty) {
        if (logic == null) {
            return;
        }

        SelectionHighlighter selection = logic.getSelection();
        if (selection == null || !selection.hasContent())
            return;

        SinglePageCache baseLogic = (SinglePageCache) logic.getBaseLogic();
        PageCacheEntry cacheEntry = baseLogic.getCurrentPage();

        if (cacheEntry.index == selection.getPageNumber()) {
            matrix.reset();

            // scale page coordinates, then move them to the page bitmap's position
            matrix.postScale(cacheEntry.scale, cacheEntry.scale);
            // Post-concatenation applies the scale first, then the shift; for example, page point
            // (10, 20) at scale 2 with the bitmap at (100, 50) maps to (120, 90).
            matrix.postTranslate(cacheEntry.bitmapRect.left, cacheEntry.bitmapRect.top);

            matrix.mapRect(startRect, selection.getFirstRect());
            matrix.mapRect(endRect, selection.getLastRect());

            drawHandles(canvas, startRect, endRect);
            
            notifyListener();
        }
    }
}
