/*
 * Contract for a drawable overlay layer that has an alpha, an id, invalidation, clearing and
 * disposal.
 */
package pu.pdf.doc.viewer.selection;

import android.graphics.Canvas;

public interface SelectionLayer {
    void draw(Canvas canvas);

    void dispose();

    void setAlpha(int alpha);

    void invalidateLayer();

    int getLayerId();

    void clearLayer();
}
