/*
 * A 2D point with float coordinates and an int direct value, plus static helpers for triangle
 * containment and point-to-line distance. Containment and pointToLineEx work from the shoelace
 * triangle area. The deprecated pointToLine measures the distance to a segment using Heron's
 * formula. Equality compares x, y and direct exactly.
 */
package pu.pdf.doc.picture.data;

import java.io.Serializable;

/**
 * 二维点：<br>
 * 静态方法：<br>
 * {@link #pointToLine(Point2, Point2, Point2)}<br>
 * {@link #inTriangle(Point2, Point2, Point2, Point2, float)}<br>
 * {@link #pointToLineEx(Point2, Point2, Point2)}
 */
public class Point2 implements Serializable {
    /**
     * Shoelace formula, half the absolute cross-product sum: (0,0), (4,0), (0,4) gives 8.
     */
    private static float triangleArea(Point2 a, Point2 b, Point2 c) {
        return (float) (Math.abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x * a.y - c.x * b.y - a.x * c.y) / 2.0));
    }

    private static float distanceBetween(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * p counts as inside when the three sub-triangle areas add up to the full area within epsilon.
     * For corners (0,0), (4,0), (0,4), the point (1,1) gives 2+2+4=8, a match. The point (5,5)
     * already gives 10 for one sub-triangle, so it fails.
     */
    public static boolean inTriangle(Point2 p, Point2 p1, Point2 p2, Point2 p3, float epsilon) {
        float f = triangleArea(p1, p2, p3);
        float area[] = new float[] { triangleArea(p, p1, p2), triangleArea(p, p1, p3), triangleArea(p, p2, p3) };
        float sum = 0;
        for (int i = 0; i < 3; i++) {
            sum += area[i];
        }

        return Math.abs(f - sum) < epsilon;
    }

    @Deprecated
    public static float pointToLine(Point2 p, Point2 p1, Point2 p2) {
        final float x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y, x0 = p.x, y0 = p.y;
        float a1 = distanceBetween(x1, y1, x2, y2); // (x1,y1) - (x2,y2)
        float a2 = distanceBetween(x1, y1, x0, y0); // (x1,y1) - (x0,y0)
        float a3 = distanceBetween(x2, y2, x0, y0); // (x2,y2) - (x0,y0)

        if (a2 <= 1e-06 || a3 <= 1e-06) {
            return 0; // point at an endpoint
        }

        // A zero-length segment reduces to the distance to its single point.
        if (a1 <= 1e-06)
            return a2;

        // A right or obtuse angle at p1 makes p1 the nearest point of the segment, so the distance
        // to p1 is returned.
        if (a3 * a3 >= a1 * a1 + a2 * a2) {// 90 <= x < 180
            return a2;
        }
        // Likewise, an obtuse angle at p2 makes p2 the nearest point.
        if (a2 * a2 >= a3 * a3 + a1 * a1) {
            return a3;
        }

        // Heron's formula gives the triangle area s, and 2s/a1 is the height over the segment. For
        // p=(1,1) and the segment (0,0)-(2,0), u≈2.414, s=1 and the distance is 1.
        float u = (a1 + a2 + a3) / 2;
        float s = (float) Math.sqrt(u * (u - a1) * (u - a2) * (u - a3));
        return 2 * s / a1;
    }

    /**
     * Height of p over the infinite line through p1 and p2, computed as 2*area/base, so a point
     * beyond an endpoint still gets its perpendicular distance. Segments shorter than 1 return 0.
     */
    public static float pointToLineEx(Point2 p, Point2 p1, Point2 p2) { // 返回的该方法的距离非最短距离
        float area = triangleArea(p, p1, p2);

        float a1 = distanceBetween(p1.x, p1.y, p2.x, p2.y);

        if (a1 < 1)
            return 0;

        float h = 2 * area / a1;
        return h;
    }

    public float x, y;
    public int    direct;

    public Point2() {
        this.x = this.y = 0;
        this.direct = 1;
    }

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
        this.direct = 1;
    }

    public Point2(float x, float y, int direct) {
        this.x = x;
        this.y = y;
        this.direct = direct;
    }

    public Point2(Point2 p) {
        this.x = p.x;
        this.y = p.y;
        this.direct = p.direct;
    }


    public boolean contains(float x, float y, float epsilon) {
        // True when the Euclidean distance to (x, y) is at most epsilon.
        float distance = distance(x, y);
        return distance <= epsilon;
    }

    public boolean contains(Point2 p, float epsilon) {
        return contains(p.x, p.y, epsilon);
    }

    public float distance(float x, float y) {
        float nx = x - this.x;
        float ny = y - this.y;
        return (float) Math.sqrt(nx * nx + ny * ny);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Point2) {
            Point2 p = (Point2) obj;
            return p.direct == this.direct && p.x == this.x && p.y == this.y;
        }
        // Objects that are not a Point2 fall back to Object identity.
        return super.equals(obj);
    }

    public int getDirect() {
        return direct;
    }


    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean inTriangle(Point2 p1, Point2 p2, Point2 p3, float epsilon) {
        return Point2.inTriangle(this, p1, p2, p3, epsilon);
    }

    public float pointToLine(Point2 p1, Point2 p2) {
        // Delegates to pointToLineEx, not to the deprecated segment distance.
        return pointToLineEx(this, p1, p2);
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }


    public void setPoint(float x, float y) {
        this.x = x;
        this.y = y;

    }

    public void setPoint(float x, float y, int direct) {
        this.x = x;
        this.y = y;
        this.direct = direct;
    }

    public void setPoint(Point2 p) {
        this.x = p.x;
        this.y = p.y;
        this.direct = p.direct;
    }

    public void setX(float x) {
        // Truncates toward zero before storing, so 3.7 becomes 3.0 and -1.5 becomes -1.0; setPoint
        // and the constructors keep fractions.
        this.x = (int) x;
    }

    public void setY(float y) {
        this.y = (int) y;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        String x = "x = " + this.x;
        String y = "y = " + this.y;
        String direct = "direct = " + this.direct;

        builder.append("{").append(x).append(" ").append(y).append(" ").append(direct).append("}");

        return builder.toString();
    }
}
