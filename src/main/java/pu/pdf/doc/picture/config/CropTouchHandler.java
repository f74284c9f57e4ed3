/*
 * Turns touches on the crop view into edits of its CropShape and draws a magnifier over the handle
 * being dragged. A down event converts the finger to image coordinates and hit-tests the shape.
 * Each move clamps the finger to the display rectangle, adds the step to movePoint and then writes
 * a corner or shifts an edge. Up re-judges whether the shape is a quadrangle and drops the
 * selection. selectedPoint, movePoint, downPoint and the deltas are shared by these steps, so a
 * move only acts after a down has selected a handle, and draw shows the magnifier only while one
 * is selected.
 */
package pu.pdf.doc.picture.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.data.CropShape;
import pu.pdf.doc.picture.data.Point2;
import pdf.doc.picture.ui.ImageCropView;
import pu.pdf.doc.picture.widgets.CropViewport;
import app.pdf.doc.share.util.ViewUtils;

public class CropTouchHandler
{
    /**
     * 裁剪框顶点的外边距
     */
    private final float padding;

    private ImageCropView cropView;

    /**
     * 手指的容错范围
     */
    private final float touchTolerance;

    public CropTouchHandler(ImageCropView cropView, float touchTolerance)
    {
        Context context = cropView.getContext();
        this.cropView = cropView;
        // 裁剪框定点的外边距
        padding = ViewUtils.dpToPx(context, 10);
        this.touchTolerance = touchTolerance;
        // All conversions between view pixels and image coordinates below go through this mapper,
        // and its display rect bounds every drag and the magnifier.
        this.coordMapper = this.cropView.getViewportService();
        // Magnifier radius and its starting offset, 100dp to the right of and 50dp above the
        // handle; drawMagnifier flips each sign near the edges.
        radius = ViewUtils.dpToPx(context, 50);
        mXOffset = ViewUtils.dpToPx(context, 100);
        mYOffset = -ViewUtils.dpToPx(context, 50);

        srcRect = new Rect();
        dstRect = new RectF();
        circlePath = new Path();

        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(R.color.pdf_picture_edit_default_bg));

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(4);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setFilterBitmap(true);
    }

    /**
     * 放大镜(选中顶点)
     */
    private Point2 selectedPoint = null;

    /**
     * 是否拖拽中
     */
    private boolean isDragging = false;

    /**
     * 移动后的坐标点
     */
    private Point2 movePoint = new Point2();

    /**
     * 触摸的xy轴
     */
    private float touchXY[] = new float[2];

    /**
     * delta
     */
    private float deltaX = 0;
    /**
     * deltaX and deltaY hold the latest move step in image units; movePointTo sets them and
     * applyMove reuses them to shift whole edges.
     */
    private float deltaY = 0;

    /**
     * Last finger position in image coordinates; set on down and advanced by movePointTo so each
     * delta is the step since the previous event.
     */
    private Point2 downPoint = new Point2();

    private CropViewport coordMapper;

    /// 放大框
    private Rect srcRect;
    private RectF dstRect;
    private Path circlePath;

    private int radius;

    /**
     * Signed magnifier offset; drawMagnifier rewrites its sign and the value carries over to the
     * next frame.
     */
    private int mXOffset;

    private int mYOffset;

    private Paint bgPaint;
    private Paint borderPaint;
    private ImageCropView.FingerMoveListener touchListener;
    private ImageCropView.TouchListener cropListener;

    /**
     * Reads the handle's current position from the shape by its direct code and converts it to
     * view pixels to centre the magnifier.
     */
    public void draw(Canvas canvas, Bitmap bitmap, Paint paint)
    {
        if (selectedPoint != null && bitmap != null)
        {
            Point2 pointFor = getPointFor(cropView.getShapeData());
            if (pointFor == null)
            {
                return;
            }
            drawMagnifier(canvas, bitmap,
                    (int) coordMapper.toViewX(pointFor.getX()),
                    (int) coordMapper.toViewY(pointFor.getY()));
        }
    }

    public Point2 getSelectedPoint()
    {
        return selectedPoint;
    }

    /**
     * Maps the selected handle's direct code to the matching shape point: 1 to 4 are corners and 6
     * to 9 are edge midpoints. Any other code, or no selection, yields null.
     */
    public Point2 getPointFor(CropShape shape)
    {
        if (selectedPoint == null) return null;
        switch (selectedPoint.direct)
        {
            case 1: // left top
                return shape.getpLT();
            case 2: // left bottom
                return shape.getpLB();
            case 3: // right top
                return shape.getpRT();
            case 4: // right bottom
                return shape.getpRB();
            case 6: // top center
                return shape.getpTC();
            case 7: // bottom center
                return shape.getpBC();
            case 8: // left center
                return shape.getpLC();
            case 9: // right center
                return shape.getpRC();
            default:
                return null;
        }
    }
    public boolean isMoving()
    {
        return isDragging;
    }
    /**
     * Cancel is handled like up, so an interrupted gesture still re-judges the shape and clears
     * the selection; other actions, such as extra pointers, return false.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;
        }
        return false;
    }

    /**
     * Draws a circle of the given radius, shifted by the offsets, showing the bitmap around (x, y)
     * at twice its size. srcRect is a square of side radius and dstRect one of side 2 × radius, so
     * with radius 100 px a 100 × 100 source fills 200 × 200. x and y serve both as bitmap and as
     * canvas coordinates.
     */
    private void drawMagnifier(Canvas canvas, Bitmap bitmap, int x, int y)
    {
        // The saved state lets the restore at the end undo the translate and the circular clip.
        canvas.save();

        RectF drawRect = coordMapper.getDisplayRect();
        // If the circle would cross the display rect's right edge, move it to the left of the
        // handle; the left test runs second, so it wins when both edges are too close.
        if (drawRect.right <= Math.abs(mXOffset) + x + radius)
        {
            mXOffset = -Math.abs(mXOffset);
        }

        if (drawRect.left >= x - Math.abs(mXOffset) - radius)
        {
            mXOffset = Math.abs(mXOffset);
        }

        // Vertical bounds use the view's own top and bottom rather than the display rect.
        if (cropView.getBottom() <= Math.abs(mYOffset) + y + radius)
        {
            mYOffset = -Math.abs(mYOffset);
        }

        if (cropView.getTop() >= y - Math.abs(mYOffset) - radius)
        {
            mYOffset = Math.abs(mYOffset);
        }
        canvas.translate(mXOffset, mYOffset);
        circlePath.reset();
        circlePath.addCircle(x, y, radius, Path.Direction.CCW);
        canvas.clipPath(circlePath);
        canvas.drawPath(circlePath, bgPaint);

        srcRect.set(x - radius / 2, y - radius / 2, x + radius / 2, y + radius / 2);
        dstRect.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawBitmap(bitmap, srcRect, dstRect, bgPaint);

        canvas.drawCircle(x, y, radius - 1, borderPaint);
        canvas.restore();
    }

    /**
     * Inclusive test that rounds the point outward and the rect inward, so it tolerates up to a
     * pixel. With left 10.4 and x 9.6, ceil gives 10 and floor gives 10, so the point counts as
     * inside.
     */
    private boolean containsPoint(RectF rect, float x, float y)
    {
        return Math.ceil(x) >= Math.floor(rect.left)
                && Math.floor(x) <= Math.ceil(rect.right)
                && Math.ceil(y) >= Math.floor(rect.top)
                && Math.floor(y) <= Math.ceil(rect.bottom);
    }

    private void onTouchDown(MotionEvent event)
    {
        if (null == cropView)
        {
            return;
        }
        // Each gesture starts as not moving; isMoving stays false until a move applies a change.
        isDragging = false;
        touchXY[0] = event.getX();
        touchXY[1] = event.getY();
        downPoint.setPoint(coordMapper.toImageX(touchXY[0]),
                coordMapper.toImageY(touchXY[1]));

        // Hit-tests in image units: the tolerance is divided by the scale, so 30 px at scale 2
        // becomes 15. A null result means the finger missed every handle.
        selectedPoint = cropView.getShapeData()
                .hitTest(this.coordMapper.toImageX(touchXY[0]),
                        this.coordMapper.toImageY(touchXY[1]),
                        touchTolerance / coordMapper.getScale());
        // movePoint starts at the handle's own position, not the finger's, so later deltas move
        // the handle relative to where it was.
        if (null != selectedPoint)
        {
            // 开始移动的开始位置
            movePoint.setPoint(selectedPoint.getX(), selectedPoint.getY(),
                    selectedPoint.getDirect());
        }
        // Listeners learn whether a handle was grabbed; the finger listener also receives null
        // when nothing was hit.
        if (cropListener != null) {
            cropListener.onTouchStateChanged(null != selectedPoint);
        }
        cropView.invalidate();
        if (touchListener != null)
        {
            touchListener.onFingerMove(selectedPoint, event);
        }
    }

    private void onTouchMove(MotionEvent event)
    {
        // Cleared before the early returns, so a move without a selected handle reports not
        // moving.
        isDragging = false;
        if (null == cropView)
        {
            return;
        }

        if (null == selectedPoint)
        {
            return;
        }
        int direct = selectedPoint.getDirect();

        touchXY[0] = event.getX();
        touchXY[1] = event.getY();

        // Order matters here. clampPoint reads movePoint before movePointTo advances it, and
        // applyMove uses the deltas that movePointTo has just stored.
        movePointTo(clampPoint(direct, touchXY[0], touchXY[1]));

        // isMoving reflects whether this step changed the shape: a corner setter's result, or true
        // for an edge.
        isDragging = applyMove();
        cropView.invalidate();

        if (touchListener != null)
        {
            touchListener.onFingerMove(selectedPoint, event);
        }
    }

    /**
     * 柔化边界（保持移动点在显示区域内）
     */
    private Point2 clampPoint(int direct, float x, float y)
    {
        RectF rect = coordMapper.getDisplayRect();
        float mPointX = coordMapper.toViewX(movePoint.getX());
        float mPointY = coordMapper.toViewY(movePoint.getY());

        float maxX = rect.right;
        float minX = rect.left;
        float maxY = rect.bottom;
        float minY = rect.top;

        // The finger is snapped to a side only when the dragged point already lies outside the
        // display rect; while it is inside, the finger passes through unchanged.
        if (!containsPoint(rect, mPointX, mPointY))
        {
            // A y inside the rect means the point left sideways, so only x is snapped: to maxX
            // when the finger is at or past it, otherwise to minX. With right 500 and the finger
            // at 520, x becomes 500.
            if (containsPoint(rect, rect.centerX(), mPointY))
            {
                x = x >= maxX ? maxX : minX;
            }
            else if (containsPoint(rect, mPointX, rect.centerY()))
            {
                // An x inside the rect means the point left vertically, so only y is snapped, by
                // the same rule.
                y = y >= maxY ? maxY : minY;
            }
            else
            {
                // Outside on both axes, so both coordinates are snapped.
                x = x >= maxX ? maxX : minX;
                y = y >= maxY ? maxY : minY;
            }
            return new Point2(coordMapper.toImageX(x), coordMapper.toImageY(y), direct);
        }
        else
        {
            return new Point2(coordMapper.toImageX(x), coordMapper.toImageY(y), direct);
        }
    }

    /**
     * 把当前选中点移动到新的位置
     */
    private void movePointTo(Point2 newPoint)
    {
        float newPointX;
        float newPointY;

        RectF rect = coordMapper.getDisplayRect();

        // The step is measured from the previous finger position in image units: down at 100 and
        // now 112 gives 12. downPoint then moves to 112, so the next event measures from there.
        deltaX = newPoint.getX() - downPoint.getX();
        deltaY = newPoint.getY() - downPoint.getY();

        downPoint.setPoint(newPoint.getX(),newPoint.getY());

        // movePoint advances by the step, then each coordinate is pinned to the display rect edge
        // it reached, with that edge converted back to image units.
        newPointX = movePoint.getX() + deltaX;
        newPointY = movePoint.getY() + deltaY;

        if (coordMapper.toViewX(newPointX) >= rect.right)
        {
            newPointX = coordMapper.toImageX(rect.right);
        }
        if (coordMapper.toViewX(newPointX) <= rect.left)
        {
            newPointX = coordMapper.toImageX(rect.left);
        }

        if (coordMapper.toViewY(newPointY) <= rect.top)
        {
            newPointY = coordMapper.toImageY(rect.top);
        }
        if (coordMapper.toViewY(newPointY) >= rect.bottom)
        {
            newPointY = coordMapper.toImageY(rect.bottom);
        }

        movePoint.setPoint(newPointX, newPointY);
    }

    private boolean applyMove()
    {
        CropShape shape = cropView.getShapeData();
        RectF rect = coordMapper.getDisplayRect();
        float centerX = rect.left + rect.width() / 2f;
        float centerY = rect.top + rect.height() / 2f;
        boolean result = true;
        // Corners go through the shape's setters, whose result is returned; edges move their two
        // end corners directly and report true.
        switch (movePoint.getDirect())
        {
            case 1: // left top
                result = shape.setpLT(movePoint);
                break;
            case 2: // left bottom
                result = shape.setpLB(movePoint);
                break;
            case 3: // right top
                result = shape.setpRT(movePoint);
                break;
            case 4: // right bottom
                result = shape.setpRB(movePoint);
                break;
            // An edge shifts both of its end corners by the same step, one axis at a time. The
            // vertical shift happens only if both new ys stay within the rect (tested at its
            // centre x), and the horizontal shift likewise, so a blocked axis does not stop the
            // other.
            case 6:
                // 上边
                if (containsPoint(rect, centerX, coordMapper.toViewY(shape.getpRT().getY() + deltaY)) &&
                        containsPoint(rect, centerX, coordMapper.toViewY(shape.getpLT().getY() + deltaY)))
                {
                    shape.getpRT().setY(shape.getpRT().getY() + deltaY);
                    shape.getpLT().setY(shape.getpLT().getY() + deltaY);
                }
                if (containsPoint(rect, coordMapper.toViewX(shape.getpRT().getX() + deltaX), centerY) &&
                        containsPoint(rect, coordMapper.toViewX(shape.getpLT().getX() + deltaX), centerY))
                {
                    shape.getpRT().setX(shape.getpRT().getX() + deltaX);
                    shape.getpLT().setX(shape.getpLT().getX() + deltaX);
                }
                shape.updateCenterPoint();
                break;
            case 7:
                // 下边
                if (containsPoint(rect, centerX, coordMapper.toViewY(shape.getpRB().getY() + deltaY)) &&
                        containsPoint(rect, centerX, coordMapper.toViewY(shape.getpLB().getY() + deltaY)))
                {
                    shape.getpRB().setY(shape.getpRB().getY() + deltaY);
                    shape.getpLB().setY(shape.getpLB().getY() + deltaY);
                }
                if (containsPoint(rect, coordMapper.toViewX(shape.getpRB().getX() + deltaX), centerY) &&
                        containsPoint(rect, coordMapper.toViewX(shape.getpLB().getX() + deltaX), centerY))
                {
                    shape.getpRB().setX(shape.getpRB().getX() + deltaX);
                    shape.getpLB().setX(shape.getpLB().getX() + deltaX);
                }
                shape.updateCenterPoint();
                break;
            case 8:
                // 左边
                if (containsPoint(rect, centerX, coordMapper.toViewY(shape.getpLT().getY() + deltaY)) &&
                        containsPoint(rect, centerX, coordMapper.toViewY(shape.getpLB().getY() + deltaY)))
                {
                    shape.getpLT().setY(shape.getpLT().getY() + deltaY);
                    shape.getpLB().setY(shape.getpLB().getY() + deltaY);
                }
                if (containsPoint(rect, coordMapper.toViewX(shape.getpLT().getX() + deltaX), centerY) &&
                        containsPoint(rect, coordMapper.toViewX(shape.getpLB().getX() + deltaX), centerY))
                {
                    shape.getpLT().setX(shape.getpLT().getX() + deltaX);
                    shape.getpLB().setX(shape.getpLB().getX() + deltaX);
                }
                shape.updateCenterPoint();
                break;
            case 9:
                // 右边
                if (containsPoint(rect, centerX, coordMapper.toViewY(shape.getpRT().getY() + deltaY)) &&
                        containsPoint(rect, centerX, coordMapper.toViewY(shape.getpRB().getY() + deltaY)))
                {
                    shape.getpRT().setY(shape.getpRT().getY() + deltaY);
                    shape.getpRB().setY(shape.getpRB().getY() + deltaY);
                }
                if (containsPoint(rect, coordMapper.toViewX(shape.getpRT().getX() + deltaX), centerY) &&
                        containsPoint(rect, coordMapper.toViewX(shape.getpRB().getX() + deltaX), centerY))
                {
                    shape.getpRT().setX(shape.getpRT().getX() + deltaX);
                    shape.getpRB().setX(shape.getpRB().getX() + deltaX);
                }
                shape.updateCenterPoint();
                break;
            default:
                // Unknown codes change nothing and report not moving.
                result = false;
        }
        return result;
    }

    /**
     * Listeners are told while selectedPoint is still set; the quadrangle flag is then recomputed
     * from the final corners.
     */
    private void onTouchUp(MotionEvent event)
    {
        if (cropListener != null) {
            cropListener.onTouchReleased();
        }
        if (touchListener != null)
        {
            touchListener.onFingerMove(selectedPoint,event);
        }
        CropShape shape = cropView.getShapeData();
        shape.setIsQuadrangle(shape.judgeQuadrangle());

        cropView.invalidate();

        // Clearing the selection stops the magnifier in draw and makes further moves no-ops until
        // the next down; isDragging keeps its last value until then.
        selectedPoint = null;
    }

    public void setTouchListener(ImageCropView.FingerMoveListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setCropListener(ImageCropView.TouchListener cropListener) {
        this.cropListener = cropListener;
    }
}
