package cn.norvavio.moffice.pdf.core.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the display's density.
 */
public final class UnitUtils {
    private UnitUtils() {
    }

    public static float toPixels(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
