/*
 * Lets the user drag the handles of the shape held by a CanvasView, and draws a zoomed view of the
 * image around a dragged corner. A gesture starts with selectPoint, which hit-tests the touch in
 * image coordinates and stores activePoint. onTouchEvent then routes DOWN, MOVE and UP/CANCEL to
 * onDown, onMove and onUp. On each move the touch is turned into image coordinates, the change
 * since the last touch is added to dragPoint, and applyMove writes the result into the Quadrangle.
 * The view's ImageFitter supplies every view/image conversion and the display rectangle used for
 * clamping, and draw renders the magnifier from the same activePoint on each frame.
 */
package pu.pdf.doc.scanner.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.MotionEvent;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.geometry.Point2;
import pu.pdf.doc.scanner.geometry.Quadrangle;
import app.pdf.doc.share.util.ViewUtils;

public class CornerTouchHandler {
    /**
     * Handle found by selectPoint for the current gesture. While it is null, onMove and the
     * magnifier do nothing; onUp clears it.
     */
    private Point2 activePoint = null;
    /**
     * True only after a move whose applyMove reported a change; reset at the start of each onMove
     * and in selectPoint.
     */
    private boolean dragging = false;
    private CanvasView canvasView;

    /**
     * Image-space position being dragged, seeded from activePoint in onDown. It carries the
     * handle's direction code, which applyMove uses to choose what to move.
     */
    private Point2 dragPoint = new Point2();
    /**
     * Reused buffer for the touch position, rotated back by the fitter's inverse matrix before
     * use.
     */
    private float[] mappedTouch = new float[2];
    /**
     * Image-space change between the last two touches, written by moveTo and read by applyMove for
     * side handles.
     */
    private float deltaX = 0;
    private float deltaY = 0;
    /**
     * Previous touch in image coordinates. selectPoint sets it, so the first move's change is
     * measured from the press.
     */
    private Point2 lastTouchPoint = new Point2();
    private ImageFitter fitter;
    private QuadrangleListener quadrangleListener;
    private CanvasView.FingerMoveListener touchListener;
    private CanvasView.TouchEndListener finishListener;
    private CanvasView.TouchListener dragListener;

    // 放大镜圆的半径
    private final float touchRadius;
    private final float touchTolerance ; // 选择容差[px]

    //图的选择
    private Point2 selectedPoint;
    private Point2 movedPoint;
    private Path clipPath = new Path();
    private Matrix bitmapMatrix = new Matrix();
    private Bitmap fillBitmap;
    private Matrix translateMatrix = new Matrix();
    private PaintFlagsDrawFilter drawFilter;

    private int lineOffset = 0;
    private int innerRadius = ViewUtils.dpToPx( AppContext.getContext(),12);
    private int lineHalfLength = ViewUtils.dpToPx( AppContext.getContext(), 7);

    private float arcRadius = ViewUtils.dpToPx( AppContext.getContext(), 5);
    private float halfStroke = ViewUtils.dpToPx( AppContext.getContext(), 1);
    private float maskStrokeWidth = 2;
    /**
     * Gap between the magnifier circle and the canvas edge: 3dp plus 4 px.
     */
    private float margin = ViewUtils.dpToPx( AppContext.getContext(), 3) + 4;
    /**
     * Set in initPaints to the magnifier diameter plus edgeMargin; it is the size of the shift
     * zones in translateIfOverlap.
     */
    private float autoShiftThreshold ;
    // 放大镜的半透明黑色背景
    private Paint shadowPaint = new Paint();

    private float cornerRadius = 4; //边角的圆形
    /**
     * Used instead of autoShiftThreshold for the x test at 90 and 270 degrees.
     */
    private int edgeThreshold = 80;
    private final int moveThreshold = 200;
    private int edgeMargin = 50;
    private int dotRadius = 1;

    private int lineWidth = 4;
    private int lineColor = AppContext.getContext().getResources().getColor(R.color.white);

    private Paint clearPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint bitmapPaint = new Paint();

    private Paint blackPaint = new Paint();
    private ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
    private float[] rawTouch = new float[2];
    /**
     * Rotation values matched exactly in translateIfOverlap; any other angle never shifts the
     * magnifier.
     */
    private final int ROTATE_270 = 270;
    private final int ROTATE_180 = 180;
    private final int ROTATE_90 = 90;
    private final int ROTATE_0 = 0;

    private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    // === 构造函数 ===
    public CornerTouchHandler(CanvasView canvasView, float touchScaledDistance) {
        this.canvasView = canvasView;
        // Magnifier radius is 55dp, converted with the display density.
        this.touchRadius = canvasView.getContext().getResources().getDisplayMetrics().density * 55f;
        this.touchTolerance = touchScaledDistance;
    	fitter = this.canvasView.getViewport();
        // Runs after touchRadius is assigned because the clip circle and autoShiftThreshold are
        // derived from it.
        initPaints();
    }

    /**
     * Bounds test widened by rounding: x is rounded up against the floored left edge and rounded
     * down against the ceiled right edge, so points up to about one pixel outside still count.
     * Example: left 10.4 and x 9.6 give 10 >= 10, so the point is inside.
     */
    private boolean isInsideRect(RectF rect, float x, float y) {
        //有误差，向外扩大
        if (Math.ceil(x) >= Math.floor(rect.left) &&
                Math.floor(x) <= Math.ceil(rect.right) &&
                Math.ceil(y) >= Math.floor(rect.top) &&
                Math.floor(y) <= Math.ceil(rect.bottom)) {
            return true;
        }
        return false;
    }

    /**
     * Draws the magnifier only for a held corner handle; side handles and SignCanvasView get none.
     * The circle is centred at (touchRadius + margin, touchRadius + margin) in canvas space, and
     * translateIfOverlap moves it right when the corner would sit under it.
     */
    private void drawSelection(Canvas canvas, Paint paint) {
        canvas.setDrawFilter(drawFilter);//恢复
        if (activePoint == null) return;
        if (canvasView instanceof SignCanvasView) {
            return;
        }
        Quadrangle poly = canvasView.getCurrentShape();
        // 只在角点时绘制放大镜
        if (!isCornerDirection(activePoint.getDirect())) return;

        selectedPoint = getCornerPoint(poly, activePoint.getDirect());
        if (selectedPoint == null) return;

        fillBitmap = canvasView.getCurrentShape().getFill();
        // Pops one saved canvas state, which must exist on entry. The save at the end pushes one
        // back, so the save count on exit matches entry.
        canvas.restore();
        // 1. 判定边角，处理整个放大圆点的位置
        translateIfOverlap(canvas, poly);
        canvas.setDrawFilter(drawFilter);
        // 2. 放大镜中心
        float offsetX = touchRadius + margin;
        float offsetY = touchRadius + margin;
        // 先画半透明背景圆
        canvas.drawCircle(offsetX, offsetY, touchRadius + maskStrokeWidth, shadowPaint);
        // 然后画绘制原图内容
        canvas.save();
        // The clip is the same circle that drawDot strokes, so the zoomed image stays inside the
        // ring.
        canvas.clipPath(clipPath);
        // 画纯黑色占位
        canvas.drawColor(Color.BLACK);
        // Inner save so the image transform can be dropped before drawCross while the clip stays
        // in force.
        canvas.save();
        // 靠近图片边缘时吸附到边缘
        movedPoint = snapToEdge(poly, selectedPoint);
        float normalizedX = movedPoint.getX();
        float normalizedY = movedPoint.getY();
        // 3. 预缩放然后平移，使选中点位于放大镜中心
        bitmapMatrix.reset();
        // Zoom is 1.5 times the on-screen scale, so the magnifier shows the image 1.5x larger than
        // the main view.
        float scaledDistance = fitter.getScale() * 1.5f; //放大1.5倍
        bitmapMatrix.setScale(scaledDistance, scaledDistance);

        // Puts the scaled image point on the magnifier centre. With zoom 0.75 and point (400,
        // 300), scaling gives (300, 225) and this shift moves it to (offsetX, offsetY).
        translateMatrix.setTranslate(
                offsetX - normalizedX * scaledDistance,
                offsetY - normalizedY * scaledDistance
        );
        // 扭转照片角度
        translateMatrix.postRotate(poly.getRotation(), offsetX, offsetY);
        canvas.concat(translateMatrix);
        // 绘制位图原图
        canvas.drawBitmap(fillBitmap, bitmapMatrix, bitmapPaint);
        canvas.restore();
        drawCross(canvas);
        // Removes the clip, so the ring drawn next is not cut by it.
        canvas.restore();
        drawDot(canvas);
        canvas.save();
    }

    /**
     * When dragPoint currently lies outside the display rect, limits the view-space touch to the
     * right and bottom edges, then converts it to image coordinates with the handle's direction.
     * The branches find which axis is out: re-testing with x set to the rect centre and getting
     * inside means only X is out. moveTo clamps all four sides afterwards.
     */
    private Point2 clampedPoint(int direct, float x, float y){
        RectF displayRect = fitter.getDisplayRect();
        float viewX = fitter.toViewX(dragPoint.getX());
        float viewY = fitter.toViewY(dragPoint.getY());

        float accurateX = displayRect.right;
        float accurateY = displayRect.bottom;

        if (!isInsideRect(displayRect, viewX, viewY)) { //拖动点在显示区域之外
            if (isInsideRect(displayRect, displayRect.centerX(), viewY)) {// 只在X方向越界
                if (x >= (accurateX)) {
                    x = (accurateX);
                }
            } else if (isInsideRect(displayRect, viewX, displayRect.centerY())) { //只在Y方向越界
                if (y >= accurateY) {
                    y = (accurateY);
                }
            } else { //在四个角上
                if (x >= accurateX) {
                    x = (accurateX);
                }
                if (y >= accurateY) {
                    y = (accurateY);
                }
            }
        }
        return new Point2(fitter.toImageX(x), fitter.toImageY(y), direct);
    }

    /**
     * Snaps coordinates near the border: x below 1.5 becomes 0, and x within 1.5 of
     * getmFullPointWidth becomes that width; y works the same way. Example: with width 1000, x
     * 998.8 becomes 1000 and x 500 stays.
     */
    private Point2 snapToEdge(Quadrangle poly, Point2 lb) {
        Point2 result = new Point2();
        float x = lb.getX();
        float y = lb.getY();

        if (x < 1.5) {
            result.setX(0);
        } else if (poly.getmFullPointWidth() - x < 1.5) {
            result.setX(poly.getmFullPointWidth());
        } else {
            result.setX(x);
        }

        if (y < 1.5) {
            result.setY(0);
        } else if (poly.getmFullPointHeight() - y < 1.5) {
            result.setY(poly.getmFullPointHeight());
        } else {
            result.setY(y);
        }
        return result;
    }

    /**
     * Codes 1 to 4 return pLT, pLB, pRT and pRB; codes 6, 7, 8 and 9 return pTC, pBC, pLC and pRC.
     * Every other code returns null.
     */
    private Point2 getCornerPoint(Quadrangle poly, int direct) {
        switch (direct) {
            case 1:
                return poly.getpLT();
            case 2:
                return poly.getpLB();
            case 3:
                return poly.getpRT();
            case 4:
                return poly.getpRB();
            case 8:
                return poly.getpLC();
            case 6:
                return poly.getpTC();
            case 7:
                return poly.getpBC();
            case 9:
                return poly.getpRC();
            default:
                return null;
        }
    }

    private boolean isCornerDirection(int direct) {
        return direct == 1 || direct == 2 || direct == 3 || direct == 4;
    }

    /**
     * Undoes the display rotation with the inverse matrix, so finger movement is measured on the
     * image's own axes. It then moves dragPoint by the change since the last touch, applies it to
     * the shape and redraws.
     */
    private void onMove(MotionEvent event) {
        dragging = false;
        if (canvasView == null || activePoint == null) return;
        int direct = activePoint.getDirect();
        mappedTouch[0] = event.getX();
        mappedTouch[1] = event.getY();
        rawTouch[0] = event.getRawX();
        rawTouch[1] = event.getRawY();
        //区分系统屏幕位置和图像位置
        fitter.getInverseMatrix().mapPoints(mappedTouch);
        moveTo(clampedPoint(direct, mappedTouch[0], mappedTouch[1]));
        dragging = applyMove();

        canvasView.invalidate();
        if (touchListener != null) touchListener.onFingerMove(activePoint, event);
    }

    /**
     * Listeners first see the still-held point. The shape is then checked, and the result goes to
     * quadrangleListener before setIsQuadrangle stores it. activePoint is cleared before
     * finishListener runs, so that listener sees no held handle.
     */
    private void onUp(MotionEvent event) {
        if (dragListener != null) dragListener.onTouchCleared();
        if (touchListener != null) touchListener.onFingerMove(activePoint, event);

        Quadrangle quadrangle = canvasView.getCurrentShape();
        boolean qua = quadrangle.judgeQuadrangle();
        if (quadrangleListener != null) quadrangleListener.onQuadrangleChanged(qua);
        quadrangle.setIsQuadrangle(qua);
        canvasView.invalidate();
        activePoint = null;
        if (finishListener != null) finishListener.onTouchEnd();
    }

    /**
     * Moves dragPoint by the touch change rather than to the touch, keeping the finger's offset
     * from the handle. Example: lastTouchPoint (100, 100) and new point (105, 98) give delta (5,
     * -2), so dragPoint (50, 60) becomes (55, 58). The result is then clamped in view space to all
     * four sides of the display rect.
     */
    private void moveTo(Point2 point) {
        RectF d = fitter.getDisplayRect();

        // 更新点中心
        deltaX = point.getX() - lastTouchPoint.getX();
        deltaY = point.getY() - lastTouchPoint.getY();
        lastTouchPoint.setPoint(point.getX(), point.getY());
        float newImageX = dragPoint.getX() + deltaX;
        float newImageY = dragPoint.getY() + deltaY;
        // 限制在显示区域内
        if (fitter.toViewX(newImageX) >= d.right) {
            newImageX = fitter.toImageX(d.right);
        }
        if (fitter.toViewX(newImageX) <= d.left) {
            newImageX = fitter.toImageX(d.left);
        }
        if (fitter.toViewY(newImageY) <= d.top) {
            newImageY = fitter.toImageY(d.top);
        }
        if (fitter.toViewY(newImageY) >= d.bottom) {
            newImageY = fitter.toImageY(d.bottom);
        }
        dragPoint.setPoint(newImageX, newImageY);
    }

    /**
     * Corner codes use the shape's setters and return their result. Side codes shift both end
     * points by the deltas, each axis only when both shifted points stay inside the display rect,
     * and return true. Code 0 and unknown codes change nothing and return false.
     */
    private boolean applyMove() {
        boolean moved = true;
        Quadrangle poly = canvasView.getCurrentShape();
        RectF rect = fitter.getDisplayRect();
        float viewCenterX = (rect.right - rect.left) / 2f + rect.left;
        float viewCenterY = (rect.bottom - rect.top) / 2f + rect.top;
        int direct = dragPoint.getDirect();
        switch (direct) {
            case 1:
                moved = poly.setpLT(dragPoint);
                break;
            case 2:
                moved = poly.setpLB(dragPoint);
                break;
            case 3:
                moved = poly.setpRT(dragPoint);
                break;
            case 4:
                moved = poly.setpRB(dragPoint);
                break;
            case 6:
                // The Y test pins x to the rect centre so only the vertical position is judged;
                // the X test below pins y the same way.
                if (isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpRT().getY() + deltaY)) &&
                   isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpLT().getY() + deltaY))) {
                    poly.getpRT().setY(poly.getpRT().getY() + deltaY);
                    poly.getpLT().setY(poly.getpLT().getY() + deltaY);
                }
                if (isInsideRect(rect, fitter.toViewX((poly.getpRT().getX() + deltaX)), viewCenterY) &&
                    isInsideRect(rect,fitter.toViewX((poly.getpLT().getX() + deltaX)), viewCenterY)) {
                    poly.getpRT().setX(poly.getpRT().getX() + deltaX);
                    poly.getpLT().setX(poly.getpLT().getX() + deltaX);
                }
                // Called after both axes are done, so it sees the final end points.
                poly.updateCenterPoint();
                break;
            case 7:
                if (isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpRB().getY() + deltaY)) &&
                   isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpLB().getY() + deltaY))) {
                    poly.getpRB().setY(poly.getpRB().getY() + deltaY);
                    poly.getpLB().setY(poly.getpLB().getY() + deltaY);
                }
                if (isInsideRect(rect, fitter.toViewX((poly.getpRB().getX() + deltaX)),  viewCenterY) &&
                    isInsideRect(rect, fitter.toViewX((poly.getpLB().getX() + deltaX)),  viewCenterY)) {
                    poly.getpRB().setX(poly.getpRB().getX() + deltaX);
                    poly.getpLB().setX(poly.getpLB().getX() + deltaX);
                }
                poly.updateCenterPoint();
                break;
            case 8:
                if (isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpLT().getY() + deltaY)) &&
                    isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpLB().getY() + deltaY))) {
                    poly.getpLT().setY(poly.getpLT().getY() + deltaY);
                    poly.getpLB().setY(poly.getpLB().getY() + deltaY);
                }
                if (isInsideRect(rect, fitter.toViewX((poly.getpLT().getX() + deltaX)), viewCenterY) &&
                    isInsideRect(rect, fitter.toViewX((poly.getpLB().getX() + deltaX)), viewCenterY)) {
                    poly.getpLT().setX(poly.getpLT().getX() + deltaX);
                    poly.getpLB().setX(poly.getpLB().getX() + deltaX);
                }
                poly.updateCenterPoint();
                break;
            case 9:
                if (isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpRT().getY() + deltaY)) &&
                    isInsideRect(rect, viewCenterX, fitter.toViewY(poly.getpRB().getY() + deltaY))) {
                    poly.getpRT().setY(poly.getpRT().getY() + deltaY);
                    poly.getpRB().setY(poly.getpRB().getY() + deltaY);
                }
                if (isInsideRect(rect, fitter.toViewX((poly.getpRT().getX() + deltaX)), viewCenterY) &&
                   isInsideRect(rect, fitter.toViewX((poly.getpRB().getX() + deltaX)), viewCenterY)) {
                    poly.getpRT().setX(poly.getpRT().getX() + deltaX);
                    poly.getpRB().setX(poly.getpRB().getX() + deltaX);
                }
                poly.updateCenterPoint();
                break;
            case 0:
            default:
                moved = false;
                break;
        }
        return moved;
    }

    /**
     * Shifts the canvas right when the held corner, in the fitter's view coordinates, lies in the
     * zone for the current rotation. At 0 and 180 degrees the zone is an autoShiftThreshold square
     * at the top-left or bottom-right; at 90 and 270 x uses edgeThreshold and y is measured from
     * the display rect's bottom or top. With width 1080, radius 165 and margin 13, the shift is
     * 724 and the centre moves from 178 to 902.
     */
    public void translateIfOverlap(Canvas canvas, Quadrangle quadrangle) {
        int w = canvasView.getWidth();
        int h = canvasView.getHeight();
        float x = fitter.toViewX(selectedPoint.getX());
        float y = fitter.toViewY(selectedPoint.getY());
        int rotation = quadrangle.getRotation();

        if ((x < autoShiftThreshold && y < autoShiftThreshold && rotation == ROTATE_0)
                || (x > w - autoShiftThreshold && y > h - autoShiftThreshold && rotation == ROTATE_180)
                || (x < edgeThreshold && y > fitter.getDisplayRect().bottom  - autoShiftThreshold && rotation == ROTATE_90)
                || (x > w - edgeThreshold && y < fitter.getDisplayRect().top + autoShiftThreshold && rotation == ROTATE_270)) {
            canvas.translate(canvasView.getWidth() - touchRadius * 2 - margin * 2, 0);
        }
    }

    /**
     * API 21 and later get the magnifier. Older versions get a translucent 50dp circle at any held
     * handle, corner or side, and the passed paint's colour is changed for it.
     */
    public void draw(Canvas canvas, Paint positionPaint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawSelection(canvas, positionPaint);
        } else {
            if (activePoint == null) return;
            Quadrangle poly = canvasView.getCurrentShape();
            Point2 point = getCornerPoint(poly, activePoint.getDirect());
            if (point == null) return;

            positionPaint.setColor(0x4d1cc8fc);
            canvas.drawCircle(fitter.toViewX(point.getX()),
            		fitter.toViewY(point.getY()), 
            		ViewUtils.dpToPx( AppContext.getContext(), 50), 
            		positionPaint);
        }
    }

    /**
     * Two strokes of 2 * lineHalfLength crossing at the magnifier centre (offset by lineOffset),
     * marking the selected pixel.
     */
    public void drawCross(Canvas canvas) {
        // 画十字，表示确定点
        canvas.drawLine(touchRadius + margin + lineOffset - lineHalfLength,
                touchRadius + margin + lineOffset,
                touchRadius + margin + lineOffset + lineHalfLength,
                touchRadius + margin + lineOffset, linePaint);
        canvas.drawLine(touchRadius + margin + lineOffset,
                touchRadius + margin + lineOffset - lineHalfLength,
                touchRadius + margin + lineOffset,
                touchRadius + margin + lineOffset + lineHalfLength, linePaint);
    }

    /**
     * Ring at radius touchRadius + dotRadius, the same circle as clipPath.
     */
    public void drawDot(Canvas canvas) {
        // 画圆
        canvas.drawCircle(touchRadius + margin, touchRadius + margin, touchRadius + dotRadius , circlePaint);
    }

    /**
     * Starts the drag from the handle chosen by selectPoint. Without one, dragPoint keeps its old
     * value and onMove returns early. dragListener learns whether a handle is held.
     */
    protected void onDown(MotionEvent event) {
        if (activePoint != null) {
            dragPoint.setPoint(activePoint.getX(), activePoint.getY(), activePoint.getDirect());
        }
        if (dragListener != null) dragListener.onTouchChanged(activePoint != null);
        canvasView.invalidate();
        if (touchListener != null) touchListener.onFingerMove(activePoint, event);
    }

    public void initPaints() {
        clipPath.addCircle(touchRadius + margin, touchRadius + margin, touchRadius + dotRadius , Path.Direction.CW);
        bitmapMatrix.setScale(2f,2f);
        linePaint.setAntiAlias(true);  //抗锯齿
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

        circlePaint.setColor(lineColor);
        circlePaint.setStrokeWidth(2);//空心圆圈白色边界
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true); //伸展时采用过滤
        circlePaint.setStyle(Paint.Style.STROKE); //空心圆

        blackPaint.setColor(0xff000000);
        blackPaint.setAntiAlias(true);
        blackPaint.setFilterBitmap(true);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        autoShiftThreshold = touchRadius * 2 + edgeMargin;
        shadowPaint.setColor(Color.parseColor("#66000000"));
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//抗锯齿
        clearPaint.setAntiAlias(true);
        clearPaint.setFilterBitmap(true);
        clearPaint.setDither(true);
        clearPaint.setColor(0xff000000);
    }

    /**
     * Hit-tests the touch against the shape's handles in image space and keeps the hit as
     * activePoint. The pixel tolerance is divided by the scale to get image units: 24 px at scale
     * 0.5 becomes 48 image pixels.
     */
    protected boolean selectPoint(MotionEvent event) {
    	if (canvasView == null) return false;
    	Matrix matrix = fitter.getInverseMatrix();
    	dragging = false;
        mappedTouch[0] = event.getX();
        mappedTouch[1] = event.getY();
        rawTouch[0] = event.getRawX();
        rawTouch[1] = event.getRawY();
        matrix.mapPoints(mappedTouch);
        // Baseline for moveTo's first delta.
        lastTouchPoint.setPoint(fitter.toImageX(mappedTouch[0]), fitter.toImageY(mappedTouch[1]));
        activePoint = canvasView.getCurrentShape().hitTest(
        		fitter.toImageX(mappedTouch[0]),
        		fitter.toImageY(mappedTouch[1]),
        		touchTolerance / fitter.getScale()
        );
        return activePoint != null;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Consumes only DOWN, MOVE, UP and CANCEL; CANCEL ends the drag the same way as UP. Other
     * actions, such as extra pointers, return false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(event);
                return true;
        }
        return false;
    }

    public void setQuadrangleListener(QuadrangleListener listener) {
        quadrangleListener = listener;
    }

    void setTouchListener(CanvasView.FingerMoveListener listener) {
        touchListener = listener;
    }

    public void setFinishListener(CanvasView.TouchEndListener listener) {
        finishListener = listener;
    }

    public void setDragListener(CanvasView.TouchListener listener) {
        dragListener = listener;
    }
}
