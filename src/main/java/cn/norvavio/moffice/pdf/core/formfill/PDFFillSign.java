/*
 * Manages fill-and-sign shapes on one page through native calls keyed by a handle. Each method
 * that takes a screen position first maps it through the page's inverse matrix into page space.
 * getShapeRect maps native bounds back through the display matrix, so both matrices must match the
 * page's current view. Shapes are addressed by a user page index plus a shape index. Type names
 * returned by native code are turned into small integer codes.
 */
package cn.norvavio.moffice.pdf.core.formfill;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class PDFFillSign {
    private PDFPage page;
    private long handle;
    public PDFFillSign(PDFPage page, long handle) {
        this.page = page;
        this.handle = handle;
    }

    private native int native_addFillSignShape(long handle, float x, float y, float f1, int userPageIndex, int shapeType);
    private native void native_scaleFillSignShapeLine(long handle, int index, float scale, int userPageIndex);
    private native String native_getShapeType(long handle,int index,int useerPageIndex);
    private native boolean native_checkShapeExist(long handle,int index, float x, float y);
    private native float native_getScaleFillSignShape(long handle, int index, int userPageIndex);
    private native void native_scaleFillSignShape(long handle, int index, boolean isbigger, int userPageIndex);
    private native void native_deleteFillSignShape(long handle,int index, int userPageIndex);
    private native void native_moveFillSignShape(long handle, float x, float y,int index, int userPageIndex);
    private native int native_getFillSignShapeIndexFromPos(long handle, int index, float x, float y);
    private native void native_getFillSignShapeRect(long handle, int index, int userPageIndex, RectF rect);

    /**
     * Maps check, x, rect, dot and line to 1 through 5; any other name, including null, gives -1.
     */
    private int shapeTypeFromName(String type) {
        if ("check".equals(type)) {
            return 1;
        } else if ("x".equals(type)) {
            return 2;
        } else if ("rect".equals(type)) {
            return 3;
        } else if ("dot".equals(type)) {
            return 4;
        } else if ("line".equals(type)) {
            return 5;
        }
        return -1;
    }

    /**
     * A user index of -1 returns -1 without calling native code. Otherwise the result is whatever
     * the native add returns.
     */
    public int addShape(float x, float y, float scale, int type, int userIndex) {
        if (userIndex == -1) {
            return -1;
        }
        float[] values = new float[2];
        values[0] = x;
        values[1] = y;
        // mapPoints writes into this separate array, so the caller's coordinates stay untouched.
        float[] tmpValues = new float[2];

        page.getInverseMatrix().mapPoints(tmpValues, values);
        return native_addFillSignShape(handle, tmpValues[0], tmpValues[1], scale, type, userIndex);
    }

    public boolean checkShapeExists(float x, float y, int userIndex) {
        float[] values = new float[2];
        values[0] = x;
        values[1] = y;
        float[] tmpValues = new float[2];

        page.getInverseMatrix().mapPoints(tmpValues, values);
        return native_checkShapeExist(handle, userIndex, tmpValues[0], tmpValues[1]);
    }

    /**
     * The arguments reach native code in the opposite order, shape index before user index.
     */
    public void deleteShape(int userIndex, int index) {
        native_deleteFillSignShape(handle, index, userIndex);
    }

    /**
     * The native lookup gets the user page index first, then the point converted to page space.
     */
    public int getShapeIndexAtPos(float x, float y, int userPageIndex) {
        float[] points = new float[2];
        points[0] = x;
        points[1] = y;
        float[] tmpValues = new float[2];
        page.getInverseMatrix().mapPoints(tmpValues, points);
        return native_getFillSignShapeIndexFromPos(handle, userPageIndex, tmpValues[0], tmpValues[1]);
    }

    /**
     * The native call fills rectF. The result is the axis-aligned bounds of that rect after the
     * page's display matrix, in a new RectF on each call.
     */
    public RectF getShapeRect(int userPageIndex, int index) {
        RectF rectF = new RectF();
        native_getFillSignShapeRect(handle, index, userPageIndex, rectF);

        RectF convertedRectF = new RectF();
        page.getDisplayMatrix().mapRect(convertedRectF, rectF);
        return convertedRectF;
    }

    /**
     * For example, a native type of "dot" yields 4.
     */
    public int getShapeType(int userIndex, int index) {
        String type = native_getShapeType(handle, index, userIndex);
        return shapeTypeFromName(type);
    }

    public float getShapeScale(int index, int userIndex) {
        return native_getScaleFillSignShape(handle, index, userIndex);
    }

    /**
     * The target point is converted to page space, so toX and toY are screen positions.
     */
    public void moveShape(float toX, float toY, int index, int userIndex) {
        float[] values = new float[2];
        values[0] = toX;
        values[1] = toY;
        float[] tmpValues = new float[2];

        page.getInverseMatrix().mapPoints(tmpValues, values);
        native_moveFillSignShape(handle, tmpValues[0], tmpValues[1], index, userIndex);
    }

    /**
     * lastScale is passed unchanged; unlike the position-based methods, no matrix is applied.
     */
    public void scaleShapeLine(int index, int userIndex, float lastScale) {
        native_scaleFillSignShapeLine(handle, index, lastScale, userIndex);
    }

    /**
     * Only a grow-or-shrink flag is passed, so the size of the step is decided by the native call.
     */
    public void scaleShape(boolean isBigger, int index, int userIndex) {
        native_scaleFillSignShape(handle, index, isBigger, userIndex);
    }
}
