/*
 * A four-cornered selection region whose corners are tagged 1 to 4 and whose four edge midpoints
 * are tagged 6 to 9. `updateCenterPoint` recomputes the midpoints each time a corner changes
 * through `setPoints` or the corner setters. It also stores the full image width and height, a
 * rotation, a transient bitmap and a flag. `hitTest` picks the nearest corner or midpoint within a
 * radius, and `judgeQuadrangle` checks whether opposite edges cross. Float arrays use the order
 * LT, RT, LB, RB in `setPoints`, `toPoints`, `selectedAll` and `isSelectedAll`, while
 * `toIntPoints` and `getKeyPoints` use LT, RT, RB, LB.
 */
package pu.pdf.doc.scanner.geometry;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Quadrangle implements Serializable {
    /**
     * Transient, so it is null after standard Java deserialization.
     */
    private transient Bitmap fill;
    private boolean isQuadrangle;
    private int mFullPointHeight;
    private int mFullPointWidth;
    private Point2 pBC;
    private Point2 pLB;
    private Point2 pLC;
    private Point2 pLT;
    private Point2 pRB;
    private Point2 pRC;
    private Point2 pRT;
    private Point2 pTC;
    /**
     * Kept as `rotation % 360` by `setRotation`. Java's `%` keeps the sign, so 450 becomes 90 and
     * -90 stays -90.
     */
    private int rotation;

    public Quadrangle() {

        this.pLT = new Point2();
        this.pRT = new Point2();
        this.pRB = new Point2();
        this.pLB = new Point2();
        this.pTC = new Point2();
        this.pBC = new Point2();
        this.pLC = new Point2();
        this.pRC = new Point2();
        this.isQuadrangle = true;
    }

    /**
     * `points` must hold at least 8 values; see `setPoints`.
     */
    public Quadrangle(float[] points, int width, int height) {

        this.pLT = new Point2();
        this.pRT = new Point2();
        this.pRB = new Point2();
        this.pLB = new Point2();
        this.pTC = new Point2();
        this.pBC = new Point2();
        this.pLC = new Point2();
        this.pRC = new Point2();
        this.isQuadrangle = true;
        setPoints(points, width, height);
    }

    /**
     * The parameter order is left-top, left-bottom, right-top, right-bottom. Coordinates and tags
     * are copied from the given points, so unlike `setPoints` the tags are whatever the caller
     * set.
     */
    public Quadrangle(Point2 leftTop, Point2 leftBottom, Point2 rightTop, Point2 rightBottom, int width, int height) {


        this.pLT = new Point2();
        this.pRT = new Point2();
        this.pRB = new Point2();
        this.pLB = new Point2();
        this.pTC = new Point2();
        this.pBC = new Point2();
        this.pLC = new Point2();
        this.pRC = new Point2();
        this.isQuadrangle = true;
        this.pLT.setPoint(leftTop);
        this.pRT.setPoint(rightTop);
        this.pRB.setPoint(rightBottom);
        this.pLB.setPoint(leftBottom);
        updateCenterPoint();
        this.mFullPointWidth = width;
        this.mFullPointHeight = height;
    }

    // Crossing of the line through points 0 and 1 with the line through points 2 and 3.
    private Point2 intersection(Point2[] points) {
        Point2 point2 = null;
        if (points != null) {
            if (points.length >= 4) {
                // A vertical line makes the x difference 0, so its slope is infinite; `crossX`
                // then takes that line's x and y comes from the other line. Example: (0,0)-(2,2)
                // and (0,2)-(2,0) give slopes 1 and -1 and intercepts 0 and 2, so x = (0-2)/(-1-1)
                // = 1 and y = 1.
                float slope1 = (points[0].y - points[1].y) / (points[0].x - points[1].x);
                float intercept1 = points[0].y - slope1 * points[0].x;
                float slope2 = (points[2].y - points[3].y) / (points[2].x - points[3].x);
                float intercept2 = points[2].y - slope2 * points[2].x;
                float crossX = Float.isInfinite(slope1) ? points[0].x : Float.isInfinite(slope2) ? points[2].x : (intercept1 - intercept2) / (slope2 - slope1);
                point2 = new Point2(crossX, Float.isInfinite(slope1) ? crossX * slope2 + intercept2 : crossX * slope1 + intercept1);
            }
        }
        return point2;
    }

    /**
     * Compares slopes with exact float equality and returns false for a null or short array. Two
     * identical points give 0/0 = NaN, which equals nothing, so such a pair counts as differing.
     */
    private boolean slopesDiffer(Point2[] points) {
        boolean differ = false;
        if (points != null)
            if (points.length >= 4) {
                float slope1 = (points[0].y - points[1].y) / (points[0].x - points[1].x);
                float slope2 = (points[2].y - points[3].y) / (points[2].x - points[3].x);
                if (slope1 == slope2)
                    differ = false;
                else
                    differ = true;
            }
        return differ;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Quadrangle) {
            Quadrangle quadrangle = (Quadrangle) obj;
            // Compares rotation and the four corners including their tags; midpoints, size, fill
            // and the flag are ignored.
            if (quadrangle.getRotation() == getRotation() && quadrangle.pLT.equals(this.pLT) && quadrangle.pLB.equals(this.pLB) && quadrangle.pRT.equals(this.pRT) && quadrangle.pRB.equals(this.pRB))
                return true;
        }
        return false;
    }

    public Bitmap getFill() {
        return this.fill;
    }

    /**
     * The list holds the corner objects themselves in clockwise order, so moving an element moves
     * the corner without refreshing the midpoints.
     */
    public List<Point2> getKeyPoints() {
        List list = new ArrayList();

        list.addAll(Arrays.asList(new Point2[]{this.pLT, this.pRT, this.pRB, this.pLB}));
        return list;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getmFullPointHeight() {
        return this.mFullPointHeight;
    }

    public int getmFullPointWidth() {
        return this.mFullPointWidth;
    }

    public Point2 getpBC() {
        return this.pBC;
    }

    public Point2 getpLB() {
        return this.pLB;
    }

    public Point2 getpLC() {
        return this.pLC;
    }

    public Point2 getpLT() {
        return this.pLT;
    }

    public Point2 getpRB() {
        return this.pRB;
    }

    public Point2 getpRC() {
        return this.pRC;
    }

    public Point2 getpRT() {
        return this.pRT;
    }

    public Point2 getpTC() {
        return this.pTC;
    }

    /**
     * Mixes the corner coordinates with multiplier 37 and truncates to int at each step. Corners
     * that are equal therefore always hash equally, matching `equals`.
     */
    public int hashCode() {
        return (int) ((int) ((int) ((int) (629 + this.pLT.getX() + this.pLT.getY()) * 37 + this.pRT.getX() + this.pRT.getY()) * 37
                + this.pRB.getX() + this.pRB.getY()) * 37 + this.pLB.getX() + this.pLB.getY());
    }

    // Returns the nearest corner or edge center within the radius, or null.
    public Point2 hitTest(float x, float y, float radius) {
        Point2 nearest = null;
        Point2 candidates[] = {this.pLT, this.pRT, this.pLB, this.pRB, this.pTC, this.pBC, this.pRC, this.pLC};
        int i = 0;
        // Starts at Float.MAX_VALUE. The strict `>` lets ties keep the earlier candidate, so
        // corners win over midpoints at equal distance. The returned object is the field itself,
        // so moving it changes this quadrangle.
        float minDistance = 3.4028235E+38F;
        while (true) {
            if (i >= 8)
                return nearest;
            float distance = candidates[i].distance(x, y);
            if (minDistance > distance && distance <= radius) {
                nearest = candidates[i];
                minDistance = distance;
            }
            i++;
        }
    }

    public boolean isQuadrangle() {
        return this.isQuadrangle;
    }

    public boolean isSelectedAll() {
        // Exact float match against the full-image rectangle in `toPoints` order.
        return Arrays.equals(new float[]{0.0F, 0.0F, getmFullPointWidth(), 0.0F, 0.0F, getmFullPointHeight(), getmFullPointWidth(), getmFullPointHeight()}, toPoints());
    }

    // False when the lines through opposite edges cross within one of those edges.
    public boolean judgeQuadrangle() {
        // The crossing checks run only when neither pair of opposite edges is parallel; otherwise
        // the method returns true at once. The first pair is the top edge (LT-RT) with the bottom
        // edge (LB-RB), and the second pair is left (LT-LB) with right (RT-RB). Each crossing is
        // tested against both edges' bounding boxes.
        if (slopesDiffer(new Point2[]{this.pLT, this.pRT, this.pLB, this.pRB}) && slopesDiffer(new Point2[]{this.pLT, this.pLB, this.pRT, this.pRB})) {
            Point2 crossPoint = intersection(new Point2[]{this.pLT, this.pRT, this.pLB, this.pRB});
            if (crossPoint == null)
                return false;
            if (crossPoint.x >= Math.min(this.pLT.x, this.pRT.x) && crossPoint.x <= Math.max(this.pLT.x, this.pRT.x) && crossPoint.y >= Math.min(this.pLT.y, this.pRT.y) && crossPoint.y <= Math.max(this.pLT.y, this.pRT.y))
                return false;
            if (crossPoint.x >= Math.min(this.pLB.x, this.pRB.x) && crossPoint.x <= Math.max(this.pLB.x, this.pRB.x) && crossPoint.y >= Math.min(this.pLB.y, this.pRB.y) && crossPoint.y <= Math.max(this.pLB.y, this.pRB.y))
                return false;
            crossPoint = intersection(new Point2[]{this.pLT, this.pLB, this.pRT, this.pRB});
            if (crossPoint == null)
                return false;
            if (crossPoint.x >= Math.min(this.pLT.x, this.pLB.x) && crossPoint.x <= Math.max(this.pLT.x, this.pLB.x) && crossPoint.y >= Math.min(this.pLT.y, this.pLB.y) && crossPoint.y <= Math.max(this.pLT.y, this.pLB.y))
                return false;
            if (crossPoint.x >= Math.min(this.pRT.x, this.pRB.x) && crossPoint.x <= Math.max(this.pRT.x, this.pRB.x) && crossPoint.y >= Math.min(this.pRT.y, this.pRB.y) && crossPoint.y <= Math.max(this.pRT.y, this.pRB.y))
                return false;
        }
        return true;
    }

    public void selectedAll() {
        // Resets the corners to the full image rectangle and keeps the stored width and height.
        setPoints(new float[]{0.0F, 0.0F, getmFullPointWidth(), 0.0F, 0.0F, getmFullPointHeight(), getmFullPointWidth(), getmFullPointHeight()});
    }

    public void setFill(Bitmap fill) {
        this.fill = fill;
    }

    public void setIsQuadrangle(boolean isQuadrangle) {
        this.isQuadrangle = isQuadrangle;
    }

    /**
     * Reads x,y pairs in the order LT, RT, LB, RB and tags them 1, 3, 2, 4. It needs at least 8
     * values and recomputes the midpoints.
     */
    public void setPoints(float[] points, int width, int height) {

        this.pLT.setPoint(points[0], points[1], 1);
        this.pRT.setPoint(points[2], points[3], 3);
        this.pLB.setPoint(points[4], points[5], 2);
        this.pRB.setPoint(points[6], points[7], 4);
        updateCenterPoint();
        this.mFullPointWidth = width;
        this.mFullPointHeight = height;
    }

    public void setRotation(int rotation) {
        this.rotation = (rotation % 360);
    }

    public void setmFullPointHeight(int height) {
        this.mFullPointHeight = height;
    }

    public void setmFullPointWidth(int width) {
        this.mFullPointWidth = width;
    }

    /**
     * Stores the caller's object rather than copying it. The next `updateCenterPoint` overwrites
     * that object's coordinates and tag; the same holds for the other midpoint setters.
     */
    public boolean setpBC(Point2 point) {
        this.pBC = point;
        return true;
    }

    /**
     * Copies coordinates and tag into the existing corner, then refreshes the midpoints; the other
     * corner setters do the same.
     */
    public boolean setpLB(Point2 point) {
        this.pLB.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpLC(Point2 point) {
        this.pLC = point;
        return true;
    }

    public boolean setpLT(Point2 point) {
        this.pLT.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpRB(Point2 point) {
        this.pRB.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpRC(Point2 point) {
        this.pRC = point;
        return true;
    }

    public boolean setpRT(Point2 point) {
        this.pRT.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpTC(Point2 point) {
        this.pTC = point;
        return true;
    }

    /**
     * Clockwise order, unlike `toPoints`; the casts truncate toward zero.
     */
    public int[] toIntPoints() {
        int[] result = new int[8];
        result[0] = ((int) this.pLT.x);
        result[1] = ((int) this.pLT.y);
        result[2] = ((int) this.pRT.x);
        result[3] = ((int) this.pRT.y);
        result[4] = ((int) this.pRB.x);
        result[5] = ((int) this.pRB.y);
        result[6] = ((int) this.pLB.x);
        result[7] = ((int) this.pLB.y);
        return result;
    }

    public float[] toPoints() {
        float[] result = new float[8];
        result[0] = this.pLT.x;
        result[1] = this.pLT.y;
        result[2] = this.pRT.x;
        result[3] = this.pRT.y;
        result[4] = this.pLB.x;
        result[5] = this.pLB.y;
        result[6] = this.pRB.x;
        result[7] = this.pRB.y;
        return result;
    }

    public String toString() {
        String rotationText = "rotation = " + this.rotation;
        String leftTopText = "pLT = " + this.pLT.toString();
        String rightTopText = "pRT = " + this.pRT.toString();
        String rightBottomText = "pRB = " + this.pRB.toString();
        String leftBottomText = "pLB = " + this.pLB.toString();
        return "{" + rotationText + " " + leftTopText + " " + rightTopText + " " + rightBottomText + " " + leftBottomText + "}";
    }

    /**
     * Each midpoint is the average of its two corners; for example, LT (0,0) and RT (100,0) give
     * TC (50,0). The tags are TC 6, BC 7, LC 8 and RC 9.
     */
    public void updateCenterPoint() {
        this.pTC.setPoint((this.pRT.x + this.pLT.x) / 2.0F, (this.pRT.y + this.pLT.y) / 2.0F, 6);
        this.pBC.setPoint((this.pRB.x + this.pLB.x) / 2.0F, (this.pRB.y + this.pLB.y) / 2.0F, 7);
        this.pRC.setPoint((this.pRT.x + this.pRB.x) / 2.0F, (this.pRT.y + this.pRB.y) / 2.0F, 9);
        this.pLC.setPoint((this.pLT.x + this.pLB.x) / 2.0F, (this.pLT.y + this.pLB.y) / 2.0F, 8);
    }

    /**
     * Same as the three-argument form but leaves the stored width and height unchanged.
     */
    public void setPoints(float[] points) {
        this.pLT.setPoint(points[0], points[1], 1);
        this.pRT.setPoint(points[2], points[3], 3);
        this.pLB.setPoint(points[4], points[5], 2);
        this.pRB.setPoint(points[6], points[7], 4);
        updateCenterPoint();
    }
}
