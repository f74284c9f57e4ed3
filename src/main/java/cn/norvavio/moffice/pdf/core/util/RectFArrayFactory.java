package cn.norvavio.moffice.pdf.core.util;

import android.graphics.RectF;

/**
 * Makes arrays of empty rects for the reflow text natives to fill.
 */
public final class RectFArrayFactory {
    private RectFArrayFactory() {
    }

    public static RectF[] create(int size) {
        return CoreUtils.newRectFArray(size);
    }
}
