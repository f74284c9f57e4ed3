/*
 * Computes a rectangle resized by dragging one handle. beginResize stores the handle, the down
 * point and the base rect. Each drag rebuilds the result from the base rect plus the total pointer
 * offset since the down, so steps do not accumulate. getCurrentRect exposes the latest result, and
 * the edge opposite the handle stays fixed.
 */
package pu.pdf.doc.editor.fillsign2;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.ResizeHandle;

public class SignRegionResizer {
    ResizeHandle mode = ResizeHandle.None;
    PointF downPoint = new PointF();
    PointF lastPoint = new PointF();
    RectF originRect = new RectF();
    private float minLength;
    private RectF currentRect = new RectF();

    /**
     * Converts the pointer offset into a size change, negating the axes whose edge moves toward
     * negative coordinates. For example, Left with offset (-30, 10) gives (30, 0). Handles without
     * a case, such as Region or None, give (0, 0).
     */
    private PointF computeDelta(PointF last, ResizeHandle _mode) {
        PointF dval = new PointF(0, 0);
        switch (_mode) {
            case Left:
                dval.x = -last.x;
                break;
            case LeftTop:
                dval.x = -last.x;
                dval.y = -last.y;
                break;
            case Top:
                dval.y = -last.y;
                break;
            case RightTop:
                dval.x = last.x;
                dval.y = -last.y;
                break;
            case Right:
                dval.x = last.x;
                break;
            case RightBottom:
                dval.x = last.x;
                dval.y = last.y;
                break;
            case Bottom:
                dval.y = last.y;
                break;
            case LeftBottom:
                dval.x = -last.x;
                dval.y = last.y;
                break;
        }
        return dval;
    }

    /**
     * Left-side handles move the left edge; any other handle moves the right edge. Likewise,
     * top-side handles move the top and all others move the bottom.
     */
    protected void applyResize(RectF rect, float width, float height,
                               ResizeHandle _mode) {
        if (_mode == ResizeHandle.LeftTop || _mode == ResizeHandle.LeftBottom
                || _mode == ResizeHandle.Left) {
            rect.left = rect.right - width;
        } else {
            rect.right = rect.left + width;
        }

        if (_mode == ResizeHandle.RightTop || _mode == ResizeHandle.LeftTop
                || _mode == ResizeHandle.Top) {
            rect.top = rect.bottom - height;
        } else {
            rect.bottom = rect.top + height;
        }
    }

    /**
     * Returns false for None and leaves the previous state untouched; minLength is reset on every
     * start.
     */
    public boolean beginResize(ResizeHandle mode, float x, float y, RectF rect) {
        if (mode == ResizeHandle.None) {
            return false;
        }
        this.mode = mode;
        this.downPoint.set(x, y);
        this.lastPoint.set(x, y);
        this.originRect.set(rect);
        this.currentRect.set(this.originRect);
        this.minLength = 29.765f;
        return true;
    }

    public RectF getBaseRect() {
        return this.originRect;
    }

    public RectF getCurrentRect() {
        return this.currentRect;
    }

    /**
     * Example: a base 100 wide, the Right handle, and down x 200. Dragging to 250 gives width 150.
     * Dragging to 100 gives width 0, which is raised to minLength.
     */
    public void drag(float x, float y) {
        // Ignore moves smaller than one unit in both directions
        if (Math.abs(this.lastPoint.x - x) < 1 && Math.abs(this.lastPoint.y - y) < 1) {
            return;
        }

        RectF result = new RectF(this.originRect);
        PointF diff = new PointF(x - this.downPoint.x, y - this.downPoint.y);
        PointF dval = computeDelta(diff, this.mode);
        float width = result.width() + dval.x;
        float height = result.height() + dval.y;
        if (width < minLength) {
            width = minLength;
        }
        applyResize(result, width, height, this.mode);
        this.currentRect.set(result);
        // Updated only after an applied step, so the one-unit threshold compares against the last
        // applied point.
        lastPoint.set(x, y);
    }

}
