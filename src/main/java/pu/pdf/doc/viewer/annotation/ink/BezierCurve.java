/*
 * Approximates the length of a cubic Bézier curve by sampling it at eleven evenly spaced parameter
 * values and summing the straight distances between neighbours. setPoints fills all four points
 * and returns the instance, so calls can be chained.
 */
package pu.pdf.doc.viewer.annotation.ink;

import android.graphics.PointF;

public class BezierCurve {
    public PointF start;
    public PointF control1;
    public PointF control2;
    public PointF end;

    /**
     * 从0开始到1，按照步长0.1逐步遍历贝塞尔曲线上的每个点的坐标，将其连接形成的折线长度，作为贝塞尔曲线的长度。步长越小，越接近真实长度。
     * @return Length
     */
    public float getLength() {
        float summation = 0;
        double lpvX = 0, lpvY = 0;
        // i runs 0..10, so t steps 0.0, 0.1, …, 1.0 and ten chords are summed; for example, start
        // (0,0), controls (10/3,0) and (20/3,0) and end (10,0) give ten chords of 1 each, so the
        // length is 10.
        for (int i = 0; i <= 10; i++) {
            float t = (float) i / 10;
            double pvX = cubicValue(t, start.x, control1.x,
                    control2.x, end.x);
            double pvY = cubicValue(t, start.y, control1.y, control2.y,
                    end.y);

            // The first sample only seeds the previous point, because no chord exists yet.
            if (i > 0) {
                double x = pvX - lpvX;
                double y = pvY - lpvY;
                summation += Math.sqrt(x * x + y * y);
            }
            lpvX = pvX;
            lpvY = pvY;
        }
        return summation;
    }

    /**
     * 实现贝塞尔曲线的坐标计算公式
     * @param t 参数
     */
    private double cubicValue(float t, float start, float control1, float control2, float end) {
        double a = 1.0 - t;
        return  start * a * a * a
                + control1 * 3.0 * a * a * t
                + control2 * 3.0 * a * t * t
                + end * t * t * t;
    }

    public BezierCurve setPoints(PointF start, PointF control1, PointF control2, PointF end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
        return this;
    }

}
