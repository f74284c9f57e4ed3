/*
 * Drives a corner-handle resize of a sign drawable during a drag. beginResize records the starting
 * bounds, the touch point and the size limits. Each resizeTo measures the drag from that fixed
 * start, keeps the aspect ratio, clamps to the limits and anchors the corner opposite the handle.
 * endResize applies one last step and then clears the sign and the handle.
 */
package cn.norvavio.moffice.pdf.core.i;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.ResizeHandle;

public class ShapeResizer {
    private SignDrawable sign = null;
    private ResizeHandle handle = ResizeHandle.None;
    private PointF startPoint = new PointF();
    private PointF lastPoint = new PointF();
    private RectF startBounds = new RectF();
    private float maxHeight;
    private float maxWidth;

    /**
     * Uses the larger-magnitude ratio of new size to old size for both axes while keeping each
     * axis's sign; an old size of zero gives a ratio of 1. Example: 100x50 resized to 150x60 gives
     * ratios 1.5 and 1.2, so both become 1.5 and the result is 150x75.
     */
    private PointF computeScale(float minX, float minY, float movingX, float movingY) {
        float scaleX;
        float scaleY;
        if (minX == 0) {
            scaleX = 1;
        } else {
            scaleX = movingX / minX;
        }

        if (minY == 0) {
            scaleY = 1;
        } else {
            scaleY = movingY / minY;
        }

        if (Math.abs(scaleX / scaleY) > 1) {
            scaleY = scaleX * scaleY / Math.abs(scaleY);
        } else {
            scaleX = scaleY * scaleX / Math.abs(scaleX);
        }
        return new PointF(scaleX, scaleY);
    }

    /**
     * Left handles keep the right edge fixed and top handles keep the bottom edge fixed; the other
     * handles keep the left or top edge. Example: LeftTop on (0,0,100,50) with a size of 150x75
     * gives (-50,-25,100,50).
     */
    protected void applyResize(RectF nextRect, float cwidth, float cheight, ResizeHandle handle) {
        if (handle == ResizeHandle.LeftTop || handle == ResizeHandle.LeftBottom) {
            nextRect.left = nextRect.right - cwidth;
        } else {
            nextRect.right = nextRect.left + cwidth;
        }
        if (handle == ResizeHandle.RightTop || handle == ResizeHandle.LeftTop) {
            nextRect.top = nextRect.bottom - cheight;
        } else {
            nextRect.bottom = nextRect.top + cheight;
        }
    }


    /**
     * Does nothing for a null sign or the None handle, which leaves any earlier state in place.
     */
    public void beginResize(SignDrawable sign, ResizeHandle handle, float startX, float startY, float maxWidth, float maxHeight) {
        if (sign == null || handle == ResizeHandle.None) {
            return;
        }
        this.sign = sign;
        this.handle = handle;
        // startBounds must be set before any mapping, because mapToSignSpace rotates around its
        // centre.
        startBounds.set(sign.getBounds());
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        if (sign.getRotation() == 0) {
            startPoint.set(startX, startY);
            lastPoint.set(startX, startY);
        } else {
            float[] touchPoint = mapToSignSpace(startX, startY);
            startPoint.set(touchPoint[0], touchPoint[1]);
            lastPoint.set(touchPoint[0], touchPoint[1]);
        }

    }

    public void endResize(float pageX, float pageY) {
        this.resizeTo(pageX, pageY);
        this.sign = null;
        this.handle = ResizeHandle.None;
    }

    /**
     * Flips x for left handles and y for top handles, so a drag away from the fixed corner is
     * positive. The components are mixed using the sine and cosine of one degree. Example:
     * RightBottom with a delta of (10,0) gives about (9.998,-0.175).
     */
    protected PointF rotateDelta(PointF delta, ResizeHandle handle) {
        PointF rotated = new PointF(0, 0);
        double sin = Math.sin(Math.PI / 180.0d);
        double cos = Math.cos(Math.PI / 180.0d);
        switch (handle) {
            case RightBottom:
                //如果是右下角放大
                rotated.x = (float) (delta.x * cos + delta.y * sin);
                rotated.y = (float) (delta.y * cos - delta.x * sin);
                break;
            case LeftBottom:
                //如果是左下角放大
                rotated.x = (float) (-delta.x * cos - delta.y * sin);
                rotated.y = (float) (delta.y * cos - delta.x * sin);
                break;
            case RightTop:
                //如果是右上角放大
                rotated.x = (float) (delta.x * cos + delta.y * sin);
                rotated.y = (float) (delta.x * sin - delta.y * cos);
                break;
            case LeftTop:
                //如果是左上角放大
                rotated.x = (float) (-delta.x * cos - delta.y * sin);
                rotated.y = (float) (delta.x * sin - delta.y * cos);
                break;
        }
        return rotated;
    }

    /**
     * Needs a sign set by beginResize or attachSign. For a rotated sign, the point is first turned
     * into the sign's unrotated frame.
     */
    public void resizeTo(float toX, float toY) {
        if (sign.getRotation() != 0) {
            float[] touchPoints = mapToSignSpace(toX, toY);
            toX = touchPoints[0];
            toY = touchPoints[1];
        }
        // Moves of less than one unit on both axes since the last applied point are ignored.
        if (Math.abs(lastPoint.x - toX) < 1 && Math.abs(lastPoint.y - toY) < 1) {
            return;
        }

        // Works on a copy of the start bounds, so each step is measured from the start of the
        // drag, not from the previous step.
        RectF signBounds = new RectF(startBounds);
        float dx = toX - startPoint.x;
        float dy = toY - startPoint.y;
        PointF originDelta = new PointF(dx, dy);
        PointF delta = this.rotateDelta(originDelta, handle);
        float nextSignWidth = signBounds.width() + delta.x;
        float nextSignHeight = signBounds.height() + delta.y;

        if (nextSignWidth < sign.getMinWidth()) {
            nextSignWidth = sign.getMinWidth();
        }
        if (nextSignHeight < sign.getMinHeight()) {
            nextSignHeight = sign.getMinHeight();
        }

        PointF scale = this.computeScale(signBounds.width(), signBounds.height(), nextSignWidth, nextSignHeight);

        float scaleXPoint = signBounds.width() * scale.x;
        float scaleYPoint = signBounds.height() * scale.y;

        // Each limit sets both dimensions to the matching minimum or maximum pair, so a clamped
        // result may not keep the computed ratio.
        if (scaleXPoint < sign.getMinWidth()) {
            scaleXPoint = sign.getMinWidth();
            scaleYPoint = sign.getMinHeight();
        }

        if (scaleYPoint < sign.getMinHeight()) {
            scaleXPoint = sign.getMinWidth();
            scaleYPoint = sign.getMinHeight();
        }

        if (scaleXPoint > maxWidth) {
            scaleXPoint = maxWidth;
            scaleYPoint = maxHeight;
        }

        if (scaleYPoint > maxHeight) {
            scaleXPoint = maxWidth;
            scaleYPoint = maxHeight;
        }

        this.applyResize(signBounds, scaleXPoint, scaleYPoint, handle);

        // The sign receives a new rectangle on each step, while startBounds stays unchanged.
        sign.setBounds(signBounds);
        lastPoint.set(toX, toY);

    }

    /**
     * Sets the bounds without touching the start state or the handle.
     */
    public void attachSign(SignDrawable sign, RectF lastRect) {
        this.sign = sign;
        this.sign.setBounds(lastRect);
    }

    /**
     * Rotates by minus the sign's rotation around the centre of the start bounds; the array's
     * initial values are overwritten.
     */
    public float[] mapToSignSpace(float x, float y) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-sign.getRotation(), startBounds.centerX(), startBounds.centerY());
        float[] touchPoints = {1.0F, 2.0F};
        matrix.mapPoints(touchPoints, new float[]{x, y});
        return touchPoints;
    }

}
