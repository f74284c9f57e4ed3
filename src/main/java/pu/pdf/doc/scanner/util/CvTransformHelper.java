/*
 * Crops a bitmap to a four-corner region. The corner coordinates are first clamped into the
 * bitmap's bounds, writing into the caller's array, and then handed to KAICvCore.geTransformed.
 */
package pu.pdf.doc.scanner.util;

import android.graphics.Bitmap;

import com.norvavio.ai.cvexport.KAICvCore;

public class CvTransformHelper {

    public static Bitmap transformCrop(Bitmap src, float[] points) {
        clampPoints(src, points);
        return KAICvCore.geTransformed(src, points);
    }

    // Keeps every x inside the bitmap width and every y inside its height.
    private static void clampPoints(Bitmap src, float[] points) {
        if (src == null) return;
        // Even indices are x and odd are y. For example, with width 1000 an x of 1005 becomes 999
        // and -3 becomes 0. With a null bitmap nothing is clamped.
        for (int i = 0; i < points.length; i++) {
            if (points[i] < 0) {
                points[i] = 0;
            } else if (i % 2 == 0 && points[i] >= src.getWidth()) {
                points[i] = src.getWidth() - 1;
            } else if (i % 2 == 1 && points[i] >= src.getHeight()) {
                points[i] = src.getHeight() - 1;
            }
        }
    }
}
