/*
 * Derives a reflow zoom factor from screen density and a shared divisor; density 2 with scale 10
 * yields about 3.33, and a null context yields 0.
 */
package pu.pdf.doc.viewer.reader.loader;

import android.content.Context;

import app.pdf.doc.share.util.ViewUtils;

public class ReflowZoom {
    public static float scale = 10f;
    static float cachedDensity;

    public static float computeScale(Context context) {
        if (context != null) {
            cachedDensity = ViewUtils.getDensity(context) * (600 / 36f);
            return cachedDensity / scale;
        }
        return 0;
    }

    public static void setScale(float scale) {
        ReflowZoom.scale = scale;
    }
}
