package cn.norvavio.moffice.pdf.core.util;

import android.content.res.Resources;
import android.graphics.RectF;

/**
 * Small helpers of the engine wrapper.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * Each slot holds its own empty RectF, ready for the engine to fill.
     */
    public static RectF[] newRectFArray(int size) {
        RectF[] rects = new RectF[size];
        for (int i = 0; i < size; i++) {
            rects[i] = new RectF();
        }
        return rects;
    }
}
