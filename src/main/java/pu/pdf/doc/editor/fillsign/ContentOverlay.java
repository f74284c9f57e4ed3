/*
 * Draws the current touch tool's overlay onto the page canvas through the PageOverlay hook, but
 * only while the render view's scroll manager reports no movement. The tool is set through
 * setLayer and may be null, in which case draw paints nothing; page attach and detach events are
 * ignored.
 */
package pu.pdf.doc.editor.fillsign;

import android.graphics.Canvas;
import android.graphics.Rect;

import pu.pdf.doc.editor.session.TouchTool;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;

public class ContentOverlay implements PageOverlay {

    private PDFRenderView renderView;

    private TouchTool layer;

    public ContentOverlay(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void onPageAttached(DecorHost decorHost) {

    }

    @Override
    public void onPageDetached(DecorHost decorHost) {

    }

    /**
     * Null-guarded because no tool may have been set yet, or setLayer may have cleared it with
     * null.
     */
    private void drawLayer(Canvas canvas, Rect rect) {
        if (layer == null) {
            return;
        }
        layer.drawOverlay(canvas, rect);
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        if (!renderView.getScrollMgr().isMoving()) {
            drawLayer(canvas, rect);
        }
    }

    public void setLayer(TouchTool layer) {
        if (this.layer != layer) {
            this.layer = layer;
        }
    }

}
