package pu.pdf.doc.viewer.reader.controller.select;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.RectInfo;

/**
 * A selection on one page: the page's layout slot, the touched point and the selected rectangle,
 * both in page coordinates.
 */
public class SelectParams {
    private final RectInfo cache;
    private final float[] originalPoint;
    private final RectF originalRect;

    public SelectParams(RectInfo cache, float[] originalPoint, RectF originalRect) {
        this.cache = cache;
        this.originalPoint = originalPoint;
        this.originalRect = originalRect;
    }

    public RectInfo getCache() {
        return this.cache;
    }

    public float[] getOriginalPoint() {
        return this.originalPoint;
    }

    public RectF getOriginalRect() {
        return this.originalRect;
    }
}
