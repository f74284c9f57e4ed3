/*
 * Small helpers to apply a Matrix to a point and to undo a scale-plus-translate mapping on a
 * rectangle.
 */
package pu.pdf.doc.viewer.geometry;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class MatrixUtils {

    public static void mapPoint(Matrix matrix, PointF pointF) {
        float[] point = new float[]{pointF.x, pointF.y};
        matrix.mapPoints(point);
        pointF.x = point[0];
        pointF.y = point[1];
    }

    /**
     * Inverts only scale and translation from the nine matrix values, ignoring skew; e.g. scale 2
     * and translate 10 map a displayed left of 30 back to 10.
     */
    public static void mapRectInverse(RectF dst, RectF displayedRect, float[] values) {
        dst.left = (displayedRect.left - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
        dst.right = (displayedRect.right - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
        dst.top = (displayedRect.top - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];
        dst.bottom = (displayedRect.bottom - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];
    }
}
