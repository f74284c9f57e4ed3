/*
 * Static geometry helpers for drawing: scaling a rect about a pivot and fitting it into a target,
 * finding the pivot that maps one rect onto another, tolerant comparisons, point-to-segment
 * distance and clipping out a hole on a Canvas.
 */
package pu.pdf.doc.viewer.geometry;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import app.pdf.doc.share.util.ViewUtils;

public class RectUtils {
    /**
     * Shared scratch objects make scaleAndCenterRect non-reentrant, so it must be called from one
     * thread at a time.
     */
    private static final Matrix TEMP_MATRIX = new Matrix();
    private static final RectF TEMP_RECT = new RectF();

    /**
     * Scales hostRect about (px, py), then on each axis centers it in targetRect when smaller or
     * shifts it so no gap shows at an edge when larger, and passes the result to
     * computeMappedCenter.
     */
    public static float[] scaleAndCenterRect(RectF hostRect, RectF targetRect, float scale, float px, float py) {
        if (hostRect == null || targetRect == null) {
            return null;
        }
        TEMP_MATRIX.reset();
        RectF withoutScale = TEMP_RECT;
        withoutScale.set(hostRect);
        TEMP_MATRIX.postScale(scale, scale, px, py);
        TEMP_MATRIX.mapRect(withoutScale);
        // Example: host y 20..120 scaled by 2 about y 20 becomes 20..220; with target 0..150 it is
        // taller and its top 20 lies below 0, so it shifts up to 0..200.
        if (withoutScale.height() < targetRect.height()) {
            withoutScale.offset(0, targetRect.centerY() - withoutScale.centerY());
        } else {
            if (withoutScale.top > targetRect.top) {
                withoutScale.offset(0, targetRect.top - withoutScale.top);
            } else if (withoutScale.bottom < targetRect.bottom) {
                withoutScale.offset(0, targetRect.bottom - withoutScale.bottom);
            }
        }
        if (withoutScale.width() < targetRect.width()) {
            withoutScale.offset(targetRect.centerX() - withoutScale.centerX(), 0);
        } else {
            if (withoutScale.left > targetRect.left) {
                withoutScale.offset(targetRect.left - withoutScale.left, 0);
            } else if (withoutScale.right < targetRect.right) {
                withoutScale.offset(targetRect.right - withoutScale.right, 0);
            }
        }
        return computeMappedCenter(hostRect, withoutScale);
    }

    /**
     * Returns the pivot about which scaling hostRect lands on targetRect: host x 0..100 and target
     * x -60..140 give deltaWidth -50 and center gap 10, so x = 40 + (-1)*100*10/(-50) = 60, and
     * scaling by 2 about 60 maps 0..100 to -60..140.
     */
    public static float[] computeMappedCenter(RectF hostRect, RectF targetRect) {
        float hostCenterX = hostRect.centerX();
        float hostCenterY = hostRect.centerY();
        float targetCenterX = targetRect.centerX();
        float targetCenterY = targetRect.centerY();
        float deltaWidth = 0.5f * (hostRect.width() - targetRect.width());
        float deltaHeight = 0.5f * (hostRect.height() - targetRect.height());
        float scaleX = hostCenterX - targetCenterX;
        float scaleY = hostCenterY - targetCenterY;
        boolean isXNegative = scaleX < 0;
        boolean isYNegative = scaleY < 0;
        float halfWidthOfScale = targetRect.width() * 0.5f;
        float halfHeightOfScale = targetRect.height() * 0.5f;
        float hostScaleX = targetCenterX + (isXNegative ? 1 : -1) * halfWidthOfScale * Math.abs(scaleX) / deltaWidth;
        float hostScaleY = targetCenterY + (isYNegative ? 1 : -1) * halfHeightOfScale * Math.abs(scaleY) / deltaHeight;
        return new float[]{hostScaleX, hostScaleY};
    }

    public static void clipOutside(Canvas canvas, RectF hole) {
        clipOutsideInset(canvas, hole, 0, 0);
    }

    /**
     * The hole is inset, its complement kept as the clip, then restored, so the caller's RectF
     * ends unchanged; positive dx and dy shrink the hole and widen the drawable area.
     */
    public static void clipOutsideInset(Canvas canvas, RectF hole, int dx, int dy) {
        hole.inset(dx, dy);
        canvas.clipRect(hole, Region.Op.DIFFERENCE);
        hole.inset(-dx, -dy);
    }

    public static double distance(double x0, double y0, double x1, double y1) {
        return Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
    }

    public static boolean nearlyEqual(float f1, float f2) {
        return Math.abs(f1 - f2) <= 0.001f;
    }

    /**
     * Difference clipping counts as usable on API 18 and later, or earlier when the canvas is not
     * hardware accelerated.
     */
    public static boolean supportsClipDifference(Canvas c) {
        return Build.VERSION.SDK_INT >= 18 || !ViewUtils.isHardwareAccelerated(c);
    }

    /**
     * Distance from the point (x, y) to the segment from (x0, y0) to (x1, y1).
     */
    public static double distanceToSegment(double x0, double y0, double x1, double y1, double x, double y) {
        double a = distance(x0, y0, x1, y1);
        double b = distance(x0, y0, x, y);
        double c = distance(x1, y1, x, y);
        // A point on either endpoint gives 0; a segment of near-zero length gives the distance to
        // its single point.
        if (c <= 0.000001 || b <= 0.000001) {
            return 0;
        }
        if (a <= 0.000001) {
            return b;
        }
        // A right or obtuse angle at an endpoint makes that endpoint nearest: segment (0,0)-(4,0)
        // with point (0,3) gives a=4, b=3, c=5, 25 >= 16+9, so 3 is returned.
        if (c * c >= a * a + b * b) {
            return b;
        }
        if (b * b >= a * a + c * c) {
            return c;
        }
        // Otherwise the foot of the perpendicular lies inside the segment: Heron's formula gives
        // area s and the height is 2s/a; point (2,3) gives s = 6 and distance 3.
        double C = (a + b + c) / 2;
        double s = Math.sqrt(C * (C - a) * (C - b) * (C - c));
        return 2 * s / a;
    }

    /**
     * Fills rect when given and allocates only when it is null; a null src yields null.
     */
    public static RectF toRectF(Rect src, RectF rect) {
        if (src == null) {
            return null;
        }
        if (rect == null) {
            rect = new RectF();
        }
        rect.set(src);
        return rect;
    }

    /**
     * Null on either side gives false, even when both are null; each edge may differ by up to
     * 0.001.
     */
    public static boolean rectsEqual(RectF r1, RectF r2) {
        return r1 != null && r2 != null && nearlyEqual(r1.left, r2.left) &&
                nearlyEqual(r1.top, r2.top) &&
                nearlyEqual(r1.right, r2.right) &&
                nearlyEqual(r1.bottom, r2.bottom);
    }

}
