/*
 * Callback that paints on top of everything else a DecorHost draws.
 */
package pu.pdf.doc.viewer.reader.decor;

import android.graphics.Canvas;

public interface OverlayDrawer {
    void drawOverlay(Canvas canvas);
}
