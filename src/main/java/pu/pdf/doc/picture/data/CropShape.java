package pu.pdf.doc.picture.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The crop frame of one picture: four corners plus the four edge midpoints, in the coordinates of
 * an image fullPointWidth x fullPointHeight, and the picture's rotation. The same shape as the
 * scanner's Quadrangle, on this package's Point2. Corner arrays are x,y of left-top, right-top,
 * left-bottom, right-bottom. The preview bitmap is transient and is neither serialized nor
 * compared.
 */
public class CropShape implements Serializable {
    private transient Bitmap previewBitmap;
    private boolean isQuadrangle = true;
    private int fullPointWidth;
    private int fullPointHeight;
    private int rotation;
    private Point2 pLT = new Point2();
    private Point2 pRT = new Point2();
    private Point2 pLB = new Point2();
    private Point2 pRB = new Point2();
    private Point2 pTC = new Point2();
    private Point2 pBC = new Point2();
    private Point2 pLC = new Point2();
    private Point2 pRC = new Point2();

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public boolean isQuadrangle() {
        return isQuadrangle;
    }

    public void setIsQuadrangle(boolean isQuadrangle) {
        this.isQuadrangle = isQuadrangle;
    }

    public int getFullPointWidth() {
        return fullPointWidth;
    }

    public int getFullPointHeight() {
        return fullPointHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 360;
    }

    /** Sets the four corners (LT, RT, LB, RB) and the size of the image they lie in. */
    public void setAllPoints(float[] points, int width, int height) {
        pLT.setPoint(points[0], points[1], 1);
        pRT.setPoint(points[2], points[3], 3);
        pLB.setPoint(points[4], points[5], 2);
        pRB.setPoint(points[6], points[7], 4);
        updateCenterPoint();
        fullPointWidth = width;
        fullPointHeight = height;
    }

    public float[] getBorderCornerPoints() {
        return new float[]{pLT.x, pLT.y, pRT.x, pRT.y, pLB.x, pLB.y, pRB.x, pRB.y};
    }

    /** Midpoints of the top, bottom, left and right edges. */
    public float[] getBorderCenterPoints() {
        return new float[]{pTC.x, pTC.y, pBC.x, pBC.y, pLC.x, pLC.y, pRC.x, pRC.y};
    }

    public void updateCenterPoint() {
        pTC.setPoint((pLT.x + pRT.x) / 2f, (pLT.y + pRT.y) / 2f, 6);
        pBC.setPoint((pLB.x + pRB.x) / 2f, (pLB.y + pRB.y) / 2f, 7);
        pLC.setPoint((pLT.x + pLB.x) / 2f, (pLT.y + pLB.y) / 2f, 8);
        pRC.setPoint((pRT.x + pRB.x) / 2f, (pRT.y + pRB.y) / 2f, 9);
    }

    public Point2 getpLT() {
        return pLT;
    }

    public Point2 getpRT() {
        return pRT;
    }

    public Point2 getpLB() {
        return pLB;
    }

    public Point2 getpRB() {
        return pRB;
    }

    public Point2 getpTC() {
        return pTC;
    }

    public Point2 getpBC() {
        return pBC;
    }

    public Point2 getpLC() {
        return pLC;
    }

    public Point2 getpRC() {
        return pRC;
    }

    /** Corner setters copy the point's values and recompute the midpoints. */
    public boolean setpLT(Point2 point) {
        pLT.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpRT(Point2 point) {
        pRT.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpLB(Point2 point) {
        pLB.setPoint(point);
        updateCenterPoint();
        return true;
    }

    public boolean setpRB(Point2 point) {
        pRB.setPoint(point);
        updateCenterPoint();
        return true;
    }

    /** The corner, else the edge midpoint, nearest to (x, y) within radius; null if none. */
    public Point2 hitTest(float x, float y, float radius) {
        Point2 nearest = null;
        float minDistance = Float.MAX_VALUE;
        for (Point2 p : new Point2[]{pLT, pRT, pLB, pRB, pTC, pBC, pRC, pLC}) {
            float distance = p.distance(x, y);
            if (distance < minDistance && distance <= radius) {
                nearest = p;
                minDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * False when the frame folds over itself: the lines through two opposite edges cross inside
     * one of those edges.
     */
    public boolean judgeQuadrangle() {
        return !crossesWithin(pLT, pRT, pLB, pRB) && !crossesWithin(pLT, pLB, pRT, pRB);
    }

    // Whether line a1-a2 and line b1-b2 meet at a point lying on segment a1-a2 or b1-b2.
    private static boolean crossesWithin(Point2 a1, Point2 a2, Point2 b1, Point2 b2) {
        float d = (a2.x - a1.x) * (b2.y - b1.y) - (a2.y - a1.y) * (b2.x - b1.x);
        if (d == 0) {
            return false;
        }
        float t = ((b1.x - a1.x) * (b2.y - b1.y) - (b1.y - a1.y) * (b2.x - b1.x)) / d;
        float u = ((b1.x - a1.x) * (a2.y - a1.y) - (b1.y - a1.y) * (a2.x - a1.x)) / d;
        return (t >= 0 && t <= 1) || (u >= 0 && u <= 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CropShape)) {
            return false;
        }
        CropShape other = (CropShape) obj;
        return other.rotation == rotation && other.pLT.equals(pLT) && other.pRT.equals(pRT)
                && other.pLB.equals(pLB) && other.pRB.equals(pRB);
    }

    @Override
    public int hashCode() {
        int h = rotation;
        for (float v : getBorderCornerPoints()) {
            h = h * 31 + Float.floatToIntBits(v);
        }
        return h;
    }

    @Override
    public String toString() {
        return "{rotation = " + rotation + " pLT = " + pLT + " pRT = " + pRT + " pRB = " + pRB + " pLB = " + pLB + "}";
    }
}
