package pu.pdf.doc.viewer.selection;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Four corners of a possibly rotated rectangle: a (top left), b (top right), c (bottom right) and
 * d (bottom left). topLeft, topRight, bottomRight and bottomLeft are the same points under their
 * long names. Points given as float[8] follow the same order, x then y for each corner.
 */
public class Quad {
    public final PointF a = new PointF();
    public final PointF b = new PointF();
    public final PointF c = new PointF();
    public final PointF d = new PointF();
    public final PointF topLeft = a;
    public final PointF topRight = b;
    public final PointF bottomRight = c;
    public final PointF bottomLeft = d;

    private final RectF rect = new RectF();

    public Quad() {
    }

    public Quad(float[] points) {
        setPoints(points);
    }

    public void set(Quad quad) {
        a.set(quad.a);
        b.set(quad.b);
        c.set(quad.c);
        d.set(quad.d);
    }

    public void setPoints(float[] points) {
        a.set(points[0], points[1]);
        b.set(points[2], points[3]);
        c.set(points[4], points[5]);
        d.set(points[6], points[7]);
    }

    public float[] getPoints() {
        return new float[]{a.x, a.y, b.x, b.y, c.x, c.y, d.x, d.y};
    }

    public void reset() {
        a.set(0, 0);
        b.set(0, 0);
        c.set(0, 0);
        d.set(0, 0);
    }

    /**
     * Bounding rectangle of the four corners. The same RectF is handed back on every call.
     */
    public RectF getRect() {
        rect.set(Math.min(Math.min(a.x, b.x), Math.min(c.x, d.x)),
                Math.min(Math.min(a.y, b.y), Math.min(c.y, d.y)),
                Math.max(Math.max(a.x, b.x), Math.max(c.x, d.x)),
                Math.max(Math.max(a.y, b.y), Math.max(c.y, d.y)));
        return rect;
    }

    public boolean isEmpty() {
        return getRect().isEmpty();
    }

    public void offset(float dx, float dy) {
        a.offset(dx, dy);
        b.offset(dx, dy);
        c.offset(dx, dy);
        d.offset(dx, dy);
    }

    /**
     * Grows the quad along its own axes: dx to the left and right, dy to the top and bottom.
     */
    public void inflate(float dx, float dy) {
        float[] u = unit(a, b, 1.0f, 0.0f);
        float[] v = unit(a, d, 0.0f, 1.0f);
        float ox = u[0] * dx;
        float oy = u[1] * dx;
        float px = v[0] * dy;
        float py = v[1] * dy;
        a.offset(-ox - px, -oy - py);
        b.offset(ox - px, oy - py);
        c.offset(ox + px, oy + py);
        d.offset(-ox + px, -oy + py);
    }

    public void deflate(float dx, float dy) {
        inflate(-dx, -dy);
    }

    /**
     * Widens and heightens the quad around its centre so that each side is at least minSize.
     */
    public void ensureMinSize(float minSize) {
        float width = distance(a, b);
        float height = distance(a, d);
        float dx = width < minSize ? (minSize - width) / 2.0f : 0.0f;
        float dy = height < minSize ? (minSize - height) / 2.0f : 0.0f;
        if (dx == 0.0f && dy == 0.0f) {
            return;
        }
        inflate(dx, dy);
    }

    public void scale(float scale, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, pivotX, pivotY);
        map(matrix);
    }

    public void rotate(float degrees, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pivotX, pivotY);
        map(matrix);
    }

    private void map(Matrix matrix) {
        float[] points = getPoints();
        matrix.mapPoints(points);
        setPoints(points);
    }

    /**
     * Whether the point lies inside the four corners (edges included).
     */
    public boolean contains(float x, float y) {
        float s1 = cross(a, b, x, y);
        float s2 = cross(b, c, x, y);
        float s3 = cross(c, d, x, y);
        float s4 = cross(d, a, x, y);
        boolean hasNegative = s1 < 0 || s2 < 0 || s3 < 0 || s4 < 0;
        boolean hasPositive = s1 > 0 || s2 > 0 || s3 > 0 || s4 > 0;
        // all four zero: the corners lie on one point or line (an empty quad), which holds no point
        return (hasNegative || hasPositive) && !(hasNegative && hasPositive);
    }

    /**
     * Inside, or within tolerance of one of the edges.
     */
    public boolean contains(float x, float y, float tolerance) {
        if (contains(x, y)) {
            return true;
        }
        return edgeDistance(a, b, x, y) <= tolerance || edgeDistance(b, c, x, y) <= tolerance
                || edgeDistance(c, d, x, y) <= tolerance || edgeDistance(d, a, x, y) <= tolerance;
    }

    /**
     * Near the start corner (top left).
     */
    public boolean isNearStart(float x, float y, float radius) {
        return Math.hypot(x - a.x, y - a.y) <= radius;
    }

    /**
     * Near the end corner (bottom right).
     */
    public boolean isNearEnd(float x, float y, float radius) {
        return Math.hypot(x - c.x, y - c.y) <= radius;
    }

    public float getCenterX() {
        return (a.x + b.x + c.x + d.x) / 4.0f;
    }

    public float getCenterY() {
        return (a.y + b.y + c.y + d.y) / 4.0f;
    }

    /**
     * Angle of the top edge (a to b) in degrees, clockwise on screen; 0 for an upright quad.
     */
    public float getRotation() {
        return (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
    }

    /**
     * Whether the top edge runs along the x axis and the left edge along the y axis.
     */
    public boolean isAxisAligned() {
        return a.y == b.y && a.x == d.x;
    }

    /**
     * Whether the text runs top to bottom: the top edge (a to b) is steeper than it is wide.
     */
    public boolean isVertical() {
        return Math.abs(b.y - a.y) > Math.abs(b.x - a.x);
    }

    /**
     * Whether the point lies on one of the four edges, within 4 dp times zoom.
     */
    public boolean hitTest(float x, float y, float zoom) {
        float tolerance = pu.pdf.doc.share.ScreenInfo.getPxPerDp() * 4.0f * zoom;
        return edgeDistance(a, b, x, y) <= tolerance || edgeDistance(b, c, x, y) <= tolerance
                || edgeDistance(c, d, x, y) <= tolerance || edgeDistance(d, a, x, y) <= tolerance;
    }

    /**
     * The point nearest to (x, y) that lies at least inset inside the edges (less when the quad
     * is too small); a point already there is returned as it is. Returns {x, y}.
     */
    public float[] nearestPoint(float x, float y, float inset) {
        Quad inner = new Quad();
        inner.set(this);
        float halfWidth = distance(a, b) / 2.0f;
        float halfHeight = distance(a, d) / 2.0f;
        inner.deflate(Math.min(inset, halfWidth), Math.min(inset, halfHeight));
        if (inner.contains(x, y)) {
            return new float[]{x, y};
        }
        float[] best = null;
        float bestDistance = Float.MAX_VALUE;
        PointF[] corners = {inner.a, inner.b, inner.c, inner.d};
        for (int i = 0; i < 4; i++) {
            PointF p = corners[i];
            PointF q = corners[(i + 1) % 4];
            float dx = q.x - p.x;
            float dy = q.y - p.y;
            float lengthSq = dx * dx + dy * dy;
            float t = lengthSq == 0.0f ? 0.0f : Math.max(0.0f, Math.min(1.0f, ((x - p.x) * dx + (y - p.y) * dy) / lengthSq));
            float px = p.x + t * dx;
            float py = p.y + t * dy;
            float dist = (float) Math.hypot(x - px, y - py);
            if (dist < bestDistance) {
                bestDistance = dist;
                best = new float[]{px, py};
            }
        }
        return best;
    }

    /**
     * y of the top edge (the line through a and b) at x; a.y when that edge is vertical.
     */
    public float topEdgeYAt(float x) {
        return lineYAt(a, b, x);
    }

    /**
     * y of the bottom edge (the line through d and c) at x; d.y when that edge is vertical.
     */
    public float bottomEdgeYAt(float x) {
        return lineYAt(d, c, x);
    }

    private static float lineYAt(PointF p, PointF q, float x) {
        if (q.x == p.x) {
            return p.y;
        }
        return p.y + (q.y - p.y) * (x - p.x) / (q.x - p.x);
    }

    /**
     * Adds the four corners to the path as one closed contour.
     */
    public void addToPath(android.graphics.Path path) {
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.close();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Quad)) {
            return false;
        }
        Quad other = (Quad) obj;
        return a.equals(other.a.x, other.a.y) && b.equals(other.b.x, other.b.y)
                && c.equals(other.c.x, other.c.y) && d.equals(other.d.x, other.d.y);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(getPoints());
    }

    @Override
    public String toString() {
        return "Quad" + java.util.Arrays.toString(getPoints());
    }

    private static float distance(PointF p, PointF q) {
        return (float) Math.hypot(q.x - p.x, q.y - p.y);
    }

    /**
     * Direction of a side; a side of zero length takes the page axis it stands for.
     */
    private static float[] unit(PointF from, PointF to, float axisX, float axisY) {
        float length = distance(from, to);
        if (length == 0.0f) {
            return new float[]{axisX, axisY};
        }
        return new float[]{(to.x - from.x) / length, (to.y - from.y) / length};
    }

    private static float cross(PointF p, PointF q, float x, float y) {
        return (q.x - p.x) * (y - p.y) - (q.y - p.y) * (x - p.x);
    }

    private static float edgeDistance(PointF p, PointF q, float x, float y) {
        float dx = q.x - p.x;
        float dy = q.y - p.y;
        float lengthSq = dx * dx + dy * dy;
        float t = lengthSq == 0.0f ? 0.0f : Math.max(0.0f, Math.min(1.0f, ((x - p.x) * dx + (y - p.y) * dy) / lengthSq));
        return (float) Math.hypot(x - (p.x + t * dx), y - (p.y + t * dy));
    }
}
