package pu.pdf.doc.viewer.reader.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Overlay that also draws per layout object; some implementations draw only here and leave draw
 * empty.
 */
public interface DrawableOverlay extends PageOverlay {
    /**
     * Draw overlay content for the given layout object.
     *
     * @param layout Layout object being drawn
     * @param canvas Canvas to draw on
     * @param rect   Drawing area
     */
    void drawLayout(Object layout, Canvas canvas, Rect rect);
}
