/*
 * A mutable 2D point with float coordinates and an integer tag `direct`, plus static helpers for
 * distance, triangle area, point-to-line distance and point-in-triangle tests. The instance
 * methods `inTriangle` and `pointToLine` pass `this` as the point to the static forms. `equals`
 * compares the tag as well as both coordinates, so two points at the same spot with different tags
 * are not equal.
 */
package pu.pdf.doc.scanner.geometry;

import java.io.Serializable;

public class Point2 implements Serializable {
    /**
     * Defaults to 1; the two-float constructor leaves it at this default.
     */
    public int direct = 1;
    public float x;
    public float y;

    public Point2() {
        this.x = 0.0F;
        this.y = 0.0F;
        this.direct = 1;
    }

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point2(float x, float y, int direct) {
        this.x = x;
        this.y = y;
        this.direct = direct;
    }

    public Point2(Point2 other) {
        this.x = other.x;
        this.y = other.y;
        this.direct = other.direct;
    }

    /**
     * Plain Euclidean distance, shared by `pointToLineEx` and the deprecated `pointToLine`.
     */
    private static float pointDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Shoelace formula: half the absolute cross product, which is 0 when the three points are
     * collinear. Example: (0,3), (0,0), (4,0) gives |12|/2 = 6.
     */
    private static float triangleArea(Point2 first, Point2 second, Point2 third) {
        return Math.abs((first.x * second.y + second.x * third.y + third.x * first.y - second.x * first.y - third.x * second.y - first.x * third.y) / 2.0F);
    }

    /**
     * Distance from `point` to the infinite line through both ends, as height = 2·area/base.
     * Example: point (0,3) and line (0,0)-(4,0) give area 6 and base 4, so 2·6/4 = 3. A base
     * shorter than 1 returns 0 rather than dividing by a tiny length.
     */
    public static float pointToLineEx(Point2 point, Point2 lineStart, Point2 lineEnd) {
        float area = triangleArea(point, lineStart, lineEnd);
        float length = pointDistance(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
        if (length < 1.0F)
            return 0.0F;
        return 2.0F * area / length;
    }

    /**
     * Inclusive: a point exactly `radius` away counts as contained.
     */
    public boolean contains(float x, float y, float radius) {
        return distance(x, y) <= radius;
    }

    public float distance(float x, float y) {
        float dx = x - this.x;
        float dy = y - this.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Uses exact float equality, so coordinates that differ by rounding are unequal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Point2) {
            Point2 point2 = (Point2) obj;
            if (point2.direct == this.direct && point2.x == this.x && point2.y == this.y)
                return true;
        }
        return false;
    }

    public int getDirect() {
        return this.direct;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public boolean inTriangle(Point2 first, Point2 second, Point2 third, float tolerance) {
        return inTriangle(this, first, second, third, tolerance);
    }

    public float pointToLine(Point2 lineStart, Point2 lineEnd) {
        return pointToLineEx(this, lineStart, lineEnd);
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPoint(Point2 other) {
        this.x = other.x;
        this.y = other.y;
        this.direct = other.direct;
    }

    public void setPoint(float x, float y, int direct) {
        this.x = x;
        this.y = y;
        this.direct = direct;
    }

    // Truncates the value to a whole number.
    public void setX(float x) {
        // Unlike `setPoint`, which stores values as given.
        this.x = (int) x;
    }

    // Truncates the value to a whole number.
    public void setY(float y) {
        this.y = (int) y;
    }

    public String toString() {
        String xText = "x = " + this.x;
        String yText = "y = " + this.y;
        String directText = "direct = " + this.direct;
        return "{" + xText + " " + yText + " " + directText + "}";
    }

    public boolean contains(Point2 other, float radius) {
        return contains(other.x, other.y, radius);
    }

    /**
     * The point is inside when the three sub-triangles it forms sum to the whole area, since a
     * point outside makes the sum larger. Example: triangle (0,0),(4,0),(0,4) has area 8, and
     * point (1,1) gives 2+2+4 = 8. `tolerance` is in area units, not distance.
     */
    public static boolean inTriangle(Point2 point, Point2 first, Point2 second, Point2 third, float tolerance) {
        float whole = triangleArea(first, second, third);
        return Math.abs(whole - (triangleArea(point, first, second) + triangleArea(point, first, third) + triangleArea(point, second, third))) < tolerance;
    }

    /**
     * Distance to the segment, not the infinite line.
     */
    @Deprecated
    public static float pointToLine(Point2 point, Point2 lineStart, Point2 lineEnd) {
        float startX = lineStart.x;
        float startY = lineStart.y;
        float endX = lineEnd.x;
        float endY = lineEnd.y;
        float pointX = point.x;
        float pointY = point.y;
        float lineLength = pointDistance(startX, startY, endX, endY);
        float startToPoint = pointDistance(startX, startY, pointX, pointY);
        float endToPoint = pointDistance(endX, endY, pointX, pointY);
        // Returns 0 when the point sits on either end. A zero-length segment returns the distance
        // to its start.
        if (endToPoint <= 1.0E-6D || startToPoint <= 1.0E-6D)
            return 0.0F;
        if (lineLength <= 1.0E-6D)
            return startToPoint;
        float endSquared = endToPoint * endToPoint;
        float lineSquared = lineLength * lineLength;
        float startSquared = startToPoint * startToPoint;
        // An obtuse angle at the start (law of cosines) means the nearest segment point is the
        // start itself; the next test handles the end the same way.
        if (endSquared >= lineSquared + startSquared)
            return startToPoint;
        if (startSquared >= lineSquared + endSquared)
            return endToPoint;
        // Heron's formula for the triangle area, then height over the line
        float halfPerimeter = (lineLength + startToPoint + endToPoint) / 2.0F;
        float area = (float) Math.sqrt((halfPerimeter - lineLength) * halfPerimeter * (halfPerimeter - startToPoint) * (halfPerimeter - endToPoint));
        return 2.0F * area / lineLength;
    }
}
