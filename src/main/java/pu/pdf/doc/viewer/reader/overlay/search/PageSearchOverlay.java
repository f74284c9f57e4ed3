/*
 * Highlights search matches in reflow mode by drawing the bound rectangles on whichever layout
 * shares its start or range with the result's range; draw does nothing.
 */
package pu.pdf.doc.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;
import cn.norvavio.moffice.pdf.core.search.SearchResult;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public class PageSearchOverlay extends BaseSearchOverlay {
    private ReflowRange layout;
    private ReflowController viewLogic;

    public PageSearchOverlay(PDFRenderView_Logic logic) {
        super(logic);
        // Assumes the base logic is a ReflowController.
        this.viewLogic = (ReflowController) logic.getBaseLogic();
    }

    @Override
    public void bindSearchResult(SearchResult result) {
        super.bindSearchResult(result);

        layout = result.getRange();
        // Binding also clears the controller's caches.
        viewLogic.clearCaches();
    }

    @Override
    public void onPageDetached(DecorHost decorHost) {
        // Clearing the range first makes later drawLayout calls return early, before super clears
        // the rectangles.
        layout = null;
        super.onPageDetached(decorHost);
    }

    @Override
    public void drawLayout(Object lay, Canvas canvas, Rect screenRect) {
        ReflowRange layout = (ReflowRange) lay;
        if (!(this.layout != null && (layout.isSameStart(this.layout) || layout.isSameRange(this.layout)))) {
            return;
        }

        // Rectangles are drawn as stored, with no coordinate mapping.
        for (int i = 0, size = highlights.size(); i < size; i++) {
            drawHighlight(canvas, highlights.get(i));
        }
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {

    }
}
