/*
 * Collects freehand ink strokes drawn by touch over a PDF render view. It smooths them into cubic
 * Bézier paths on an offscreen bitmap and records each finished stroke's points in page
 * coordinates. A DOWN event finds the page under the finger and a clamping rectangle, MOVE events
 * feed a sliding window of screen points that yields curve segments, and UP pushes a new trace
 * group onto the undo stack. Scroll and zoom callbacks translate or scale every stored path in
 * place, then the bitmap is redrawn. On exit the top group's traces are handed to AnnotationUtil
 * and the drawing resources are released.
 */
package pu.pdf.doc.viewer.annotation.ink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.NullableChain;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.util.DrawForwarder;
import pu.pdf.doc.viewer.annotation.util.DrawListener;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.annotation.util.ToolForwarder;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.Analytics;

public class InkLogic extends AnnotationTool<InkTraceGroup>
    implements DrawListener
{
    /**
     * Last touch position, updated only in debug mode; onDraw draws the eraser-size debug circle
     * there.
     */
    private float touchX = 0;
    private float touchY = 0;
    /**
     * Dashed yellow paint, created only when debug mode is on; every debug drawing helper uses it.
     */
    private Paint debugPaint = null;
    //上一个点坐标
    private float lastX;
    private float lastY;
    // 画布
    private View view = null;

    /**
     * Offscreen layer holding all committed strokes. canvas draws into it, onDraw copies it to the
     * screen, initCanvas creates it and releaseBitmap sets it to null.
     */
    private Bitmap bitmap = null;
    private Paint bitmapPaint = null;
    private Canvas canvas = null;
    /**
     * Stroke in progress, in view coordinates. It is set by startNewTrace and cleared by
     * finishStroke or onExit; onDraw draws it on top of the bitmap.
     */
    private InkPoint currentTrace = null;
    /**
     * Page bounds in view coordinates, inset by the eraser radius. Null means no stroke is active,
     * and every stroke point is clamped into it.
     */
    private RectF validRect = null;

    // 当前笔迹画笔颜色
    private int penColor = 0;
    // 当前笔迹的宽度
    private float penThickness = 0;
    // 鼠标样式指示器
    private InkIndicator indicator = null;
    // 橡皮擦绘制器
    private InkEraser gestureDetector = null;
    // 当前编辑状态
    private int inkMode = 0;
    // 当前笔迹的线帽样式
    private int strokeCap;
    // 橡皮擦宽度
    private int eraserSize = -1;
    //标记多手势
    private boolean multiTouch = false;
    /**
     * Set on a single-finger DOWN in onUp so that a later multi-finger MOVE can replay exactly one
     * DOWN to the render view.
     */
    private boolean pendingDown = false;
    private static final boolean debugMode = AnnotationConstants.DEBUG_ENABLED;
    /**
     * Eight dp in pixels; computeTraceBounds adds it on each side when asked to expand.
     */
    private static final float boundsPadding = ScreenInfo.getPxPerDp() * 8;
    //忽略了过小的移动
    private float minMoveDistance = 0;
    /**
     * Scratch arrays allocated in initOnEnter. After updateViewLocation, viewLocation holds the
     * draw view's offset from the render view.
     */
    private int[] windowLocation = null;
    private int[] viewLocation = null;

    /**
     * Reused helper instances: each call overwrites the object the previous call returned, so a
     * result must be read before the next call.
     */
    private BezierCurve bezierHelper = new BezierCurve();
    private ControlPoints controlPointHelper = new ControlPoints();
    /**
     * Sliding window of recent screen points; addPoint trims it back to three once it reaches
     * four.
     */
    private List<PointF> points = new ArrayList<>();

    private DrawListener.Registrar listener = null;
    private PDFRenderView renderView = null;

    /**
     * Shared result of computeTraceBounds, overwritten by each call.
     */
    private RectF tempRect = new RectF();
    private AnnotationController annotationManager = null;
    /**
     * Reused for every scroll and zoom transform.
     */
    private Matrix matrix = new Matrix();

    public InkLogic() {
        super(1);
    }

    /**
     * 重新绘制画布上所有的笔迹
     */
    private void redrawAll() {
        // Passing no matrix redraws paths where they are, only recomputing stroke widths for the
        // current zoom.
        redrawWithMatrix(null);
    }

    private void redrawWithMatrix(Matrix matrix) {
        drawTraces(matrix, getTraces());
    }

    /**
     * Clears the bitmap, then for each trace converts its page-unit width to screen pixels,
     * optionally moves its path in place, and draws it. It needs canvas to exist, so initCanvas
     * must have run.
     */
    private void drawTraces(Matrix matrix, List<InkPoint> traces) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(traces);
        clearCanvas();
        for (InkPoint inkPoint : traces) {
            float screenS = toScreenStrokeWidth(
                inkPoint.width,
                inkPoint.pageIndex);
            inkPoint.paint.setStrokeWidth(screenS);
            if (matrix != null) {
                // The transform changes the stored path itself, so the same matrix must not be
                // applied twice.
                inkPoint.path.transform(matrix);
            }
            canvas.drawPath(inkPoint.path, inkPoint.paint);
            drawPathBounds(inkPoint.path);
        }
        invalidateView();
    }

    /**
     * A forwarder is created only in read modes one and four. In any other mode listener stays
     * null, nothing is registered and no scroll or zoom callbacks arrive.
     */
    private void setupListener() {
        if (ReadModeManager.getInstance().isModeOne()) {
            listener = new DrawForwarder(this);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            listener = new ToolForwarder(this);
        }
        NullableChain.ofNullable(listener)
            .ifPresent(DrawListener.Registrar::register);
    }

    /**
     * Walks every group returned by getAll, not just the top one, so a group brought back by undo
     * or redo is already in the current view position.
     */
    private synchronized void applyMatrixToTraces(Matrix matrix) {
        for (InkTraceGroup inkGroup : getUndoStack().getAll()) {
            List<InkPoint> ls = inkGroup.getTraces();
            if (ls == null) {
                continue;
            }
            for (InkPoint inkPoint : ls) {
                //设置笔粗细，需要根据缩放比例来控制
                float screenS = toScreenStrokeWidth(
                    inkPoint.width,
                    inkPoint.pageIndex);
                inkPoint.paint.setStrokeWidth(screenS);
                if (matrix != null) {
                    inkPoint.path.transform(matrix);
                }
            }
        }
    }

    private void releaseListener() {
        NullableChain.ofNullable(listener)
            .ifPresent(this::finishListener);
    }

    /**
     * Any size below 1 is replaced by 30 after the assertion has reported it.
     */
    private void setEraserSize(int size) {
        eraserSize = size;
        cn.norvavio.base.assertions.Asserts.assertTrue(size > 0);
        if (eraserSize < 1) {
            eraserSize = 30;
        }
    }

    /**
     * Samples the cubic at t = i/size for i from 0 to size-1, where size is floor(length), and
     * keeps a sample only when it lies more than 10 px from the last kept one. Kept samples are
     * clamped into validRect and stored as page points. For example, a length of 57.8 gives 57
     * steps; t never reaches 1, so the end point is left to the caller. A length below 1 adds
     * nothing.
     */
    private void addBezierSamples(BezierCurve curve) {
        int size = (int) (Math.floor(curve.getLength()));
        int index = 0;
        PointF lastPoint = new PointF();
        PointF tempPoint = new PointF();
        // 按三次贝塞尔曲线公式采样插值点
        while (index < size) {
            float t = (float) index / size;
            float tt = t * t;
            float ttt = tt * t;
            float u = 1 - t;
            float uu = u * u;
            float uuu = uu * u;
            float x = uuu * curve.start.x;
            x += 3 * uu * t * curve.control1.x;
            x += 3 * u * tt * curve.control2.x;
            x += ttt * curve.end.x;
            float y = uuu * curve.start.y;
            y += 3 * uu * t * curve.control1.y;
            y += 3 * u * tt * curve.control2.y;
            y += ttt * curve.end.y;
            tempPoint.set(x, y);
            if (distance(lastPoint, tempPoint) > 10.0) {
                x = Math.min(Math.max(x, validRect.left), validRect.right);
                y = Math.min(Math.max(y, validRect.top), validRect.bottom);
                PointF pageCoord = toPageCoordinate(x, y);
                if (pageCoord != null) {
                    currentTrace.points.add(pageCoord);
                }
                lastPoint.set(tempPoint);
            }
            // lastPoint starts at the origin, so the first sample always re-seeds it whether or
            // not it was kept.
            if (index == 0) {
                lastPoint.set(tempPoint);
            }
            index++;
        }
    }


    /**
     * Only offsets 4 (color), 5 (thickness) and 3 (eraser width) are used; others are ignored. Pen
     * changes are logged for analytics and take effect from the next stroke, because startNewTrace
     * copies them.
     */
    private void applySettings(PageOptions options) {
        if (options.offset == 4) {
            penColor = options.color;
            logSettingChange(R.string.als_annotation_inkcolor,
                Integer.toHexString(penColor));
        }
        if (options.offset == 5) {
            penThickness = options.weight;
            logSettingChange(R.string.als_annotation_inkthickness, penThickness);
        }
        if (options.offset == 3) {
            setEraserSize(options.width);
        }
    }

    /**
     * Finds midpoints m1 of p0–p1 and m2 of p1–p2, then the point on m2→m1 at fraction k =
     * l2/(l1+l2), and shifts both midpoints by p1 minus that point so the curve passes through p1.
     * Example: p0=(0,0), p1=(10,0), p2=(10,10) gives k=0.5, m1=(5,0), m2=(10,5), cm=(7.5,2.5),
     * shift (2.5,-2.5), controls (7.5,-2.5) and (12.5,2.5).
     */
    private ControlPoints computeControlPoints(
                   final PointF p0,
                   final PointF p1,
                   final PointF p2) {
        float a = p0.x - p1.x;
        float b = p0.y - p1.y;
        float c = p1.x - p2.x;
        float d = p1.y - p2.y;
        float m1x = (p0.x + p1.x) / 2;
        float m1y = (p0.y + p1.y) / 2;
        float m2x = (p1.x + p2.x) / 2;
        float m2y = (p1.y + p2.y) / 2;
        float l1 = (float) Math.sqrt((a * a) + (b * b));
        float l2 = (float) Math.sqrt((c * c) + (d * d));
        float dxm = m1x - m2x;
        float dym = m1y - m2y;
        float k = l2 / (l1 + l2);
        // Both segment lengths are zero, giving 0/0; k = 0 then puts the controls on the
        // midpoints.
        if (Float.isNaN(k)) {
            k = 0;
        }
        float cmx = m2x + (dxm * k);
        float cmy = m2y + (dym * k);
        float tx = p1.x - cmx;
        float ty = p1.y - cmy;
        // Returns the shared helper, so the caller reads the needed control point right away.
        return controlPointHelper.set(
            new PointF(m1x + tx, m1y + ty),
            new PointF(m2x + tx, m2y + ty)
        );
    }

    /**
     * True only when the trace holds at least two page points.
     */
    private boolean hasEnoughPoints(InkPoint inkPoint) {
        boolean enough = true;
        if (inkPoint == null) {
            enough = false;
        } else if ((inkPoint.points == null)
            || (inkPoint.points.size() <= 1)) {
            enough = false;
        }
        return enough;
    }

    private void clearCanvas() {
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Coordinates below zero are raised to zero. The method returns false only for pointer-down
     * and for up or cancel during a multi-touch gesture, which leaves the stroke unfinished there.
     */
    private boolean handleTouchEvent(final MotionEvent motionEvent) {
        boolean handled = true;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        x = Math.max(0, x);
        y = Math.max(0, y);
        int action = motionEvent.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            beginTouch(x, y);
            // A DOWN outside any page's inset rectangle starts no stroke.
            if (validRect != null) {
                startNewTrace(x, y);
                drawDebugPathOnly();
                beginStroke(x, y);
            }
            invalidateView();
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (multiTouch) {
                handled = false;
                break;
            }
            if (validRect != null) {
                endStrokeClamped(x, y);
            }
            invalidateView();
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            handled = false;
            break;

        case MotionEvent.ACTION_MOVE:
            // A second finger ends the current stroke at this point rather than drawing on.
            if (multiTouch) {
                if (validRect != null) {
                    endStrokeClamped(x, y);
                    invalidateView();
                }
                break;
            }

            // A touch that began off a page starts its stroke once the finger moves onto one.
            if (validRect == null) {
                beginTouch(x, y);
                if (validRect != null) {
                    startNewTrace(x, y);
                    drawDebugPathOnly();
                    beginStroke(x, y);
                }
            } else {
                x = Math.min(Math.max(x, validRect.left), validRect.right);
                y = Math.min(Math.max(y, validRect.top), validRect.bottom);
                continueStroke(x, y);
            }

            onPointDebugHelper(x, y);
            invalidateView();
            break;

        default:
            invalidateView();
            break;
        }
        return handled;
    }

    private void forwardToIndicator(MotionEvent motionEvent) {
        if (multiTouch) {
            return;
        }
        // Not forwarded while multiTouch is set.
        getIndicator().onTouchEvent(motionEvent);
    }

    private void endStrokeClamped(float x, float y) {
        x = Math.min(Math.max(x, validRect.left), validRect.right);
        y = Math.min(Math.max(y, validRect.top), validRect.bottom);
        finishStroke(x, y);
        drawDebugPathOnly();
    }

    /**
     * If the undo stack cannot undo, this is the empty list of a fresh group that is never stored.
     */
    private List<InkPoint> getTraces() {
        InkTraceGroup group = getCurrentGroup();
        return group.getTraces();
    }

    private double distance(PointF lastPoint, PointF newPoint) {
        double ox = Math.abs(lastPoint.x - newPoint.x);
        double oy = Math.abs(lastPoint.y - newPoint.y);
        return Math.sqrt((ox * ox) + (oy * oy));
    }

    private InkEraser getGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new InkEraser(this);
        }
        return gestureDetector;
    }

    /**
     * 计算绘制控件相对于渲染视图的位置
     */
    private void updateViewLocation() {
        renderView.getLocationInWindow(windowLocation);
        view.getLocationInWindow(viewLocation);
        viewLocation[0] -= windowLocation[0];
        viewLocation[1] -= windowLocation[1];
    }

    private InkIndicator getIndicator() {
        if (indicator == null) {
            indicator = new InkIndicator(view);
        }
        return indicator;
    }

    /**
     * With four points p0..p3 in the window, draws the segment p1→p2. The control leaving p1 comes
     * from the triple (p0,p1,p2) and the one entering p2 from (p1,p2,p3), then p0 is dropped, so
     * the drawn curve lags one point behind the finger. The method returns the page point of p2,
     * or of the raw point while the window is still filling.
     */
    private PointF addPoint(float x, float y) {
        PointF pageCoord = null;
        points.add(new PointF(x, y));
        if (points.size() > 3) {
            PointF ctlpdn = computeControlPoints(
                points.get(0), points.get(1), points.get(2)).controlPoint2;
            PointF ctlpup = computeControlPoints(
                points.get(1), points.get(2), points.get(3)).controlPoint1;
            BezierCurve bezier = bezierHelper.setPoints(
                points.get(1), ctlpdn,
                ctlpup, points.get(2));
            //加入差值点
            if (distance(points.get(1), points.get(2)) > 20.0) {
                addBezierSamples(bezier);
            }
            //调试模式下画圆点
            if (debugMode) {
                // Debug mode with inkMode 0 marks each point with a dot instead of drawing the
                // curve.
                if (!isInkActive()) {
                    currentTrace.path
                        .addCircle(
                            points.get(2).x,
                            points.get(2).y,
                            currentTrace.paint
                            .getStrokeWidth() / 2,
                            Path.Direction.CW);
                } else {
                    currentTrace.path.cubicTo(
                        ctlpdn.x,
                        ctlpdn.y,
                        ctlpup.x,
                        ctlpup.y,
                        points.get(2).x,
                        points.get(2).y);
                }
            } else {
                currentTrace.path.cubicTo(
                    ctlpdn.x,
                    ctlpdn.y,
                    ctlpup.x,
                    ctlpup.y,
                    points.get(2).x,
                    points.get(2).y);
            }
            pageCoord = toPageCoordinate(points.get(2).x, points.get(2).y);
            points.remove(0);

        } else {
            pageCoord = toPageCoordinate(x, y);
        }
        return pageCoord;
    }

    /**
     * Maps a square of side strokeWidth at the page origin to the screen and uses its width; if
     * the page were shown at twice its size, a width of 2 would become 4. When the mapping fails,
     * the page-unit value is returned unchanged.
     */
    private float toScreenStrokeWidth(float strokeWidth, int pageNumber) {
        float strokeWidthPageCord = strokeWidth;
        RectF pageCoordRect = new RectF(0, 0, strokeWidthPageCord, strokeWidthPageCord);
        RectF screenRectF = renderView.getReadMgrExpand().toScreenRect(
            pageNumber, pageCoordRect);
        if (screenRectF != null) {
            strokeWidth = screenRectF.width();
        } else {
            Logger2.d("InkLogic", "setPaintStrokeWidth error, screenRectF is null ");
        }
        return strokeWidth;
    }

    /**
     * Seeds the window with the start point twice so a curve can be built after two further
     * accepted moves. If the page conversion fails, nothing is seeded.
     */
    private void beginStroke(float x, float y) {
        currentTrace.path.moveTo(x, y);
        lastX = x;
        lastY = y;
        points.clear();
        PointF pageCoord = toPageCoordinate(lastX, lastY);
        if (pageCoord != null) {
            currentTrace.points.add(pageCoord);
            points.add(new PointF(lastX, lastY));
            points.add(new PointF(points.get(0).x, points.get(0).y));
        }
    }

    /**
     * A move is taken when it is at least minMoveDistance (3 dp) along either axis, or always once
     * the trace holds two page points. Its page point is stored only if it lies more than 10 page
     * units from the last stored one. lastX and lastY advance only on accepted moves.
     */
    private void continueStroke(float x, float y) {
        float dx = Math.abs(lastX - x);
        float dy = Math.abs(lastY - y);
        boolean hasPoints = hasEnoughPoints(currentTrace);
        boolean farEnough =
            (dx >= minMoveDistance) ||
                (dy >= minMoveDistance);
        PointF pageCoord;
        if (farEnough || hasPoints) {
            pageCoord = addPoint(x, y);
            if (pageCoord != null) {
                if (!currentTrace.points.isEmpty()) {
                    List<PointF> toleranceMin = currentTrace.points;
                    double length = distance(
                        toleranceMin.get(toleranceMin.size() - 1), pageCoord);
                    if (length > 10.0) {
                        currentTrace.points.add(pageCoord);
                    } else {
                        if (debug) {
                            Logger2.debug("InkLogic",
                                "handleTouchMove Ignore less than INK_TRACE_TOLERANCE_MIN");
                        }
                    }
                } else {
                    currentTrace.points.add(pageCoord);
                }
            }
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Drops strokes with fewer than two page points and any stroke made while inkMode is non-zero.
     * Otherwise it adds the last point, commits the path to the bitmap, pushes a new group built
     * from the top group plus this trace, and notifies the controller. The state is reset in every
     * case.
     */
    private void finishStroke(float x, float y) {
        boolean validStroke =
            hasEnoughPoints(currentTrace) &&
                !isInkActive();
        if (validStroke) {
            continueStroke(x, y);
            canvas.drawPath(currentTrace.path, currentTrace.paint);
            drawPathBounds(currentTrace.path);
            InkTraceGroup inkGroup = createGroupFromCurrent();
            inkGroup.setType(1);
            inkGroup.addTrace(currentTrace);
            getUndoStack().push(inkGroup);
            annotationManager.pushHistory(this);
        }
        currentTrace = null;
        validRect = null;
        points.clear();
    }

    private void beginTouch(float x, float y) {
        validRect = computeValidRect(x, y);
    }

    /**
     * 创建画布
     *
     * @param width  宽度
     * @param height 高度
     */
    private void initCanvas(int width, int height) {
        if (debug) {
            Logger2.debug("InkLogic", "initCanvas ");
        }
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        clearCanvas();
    }

    private void initOnEnter() {
        if (debug) {
            Logger2.debug("InkLogic", "initOnEnter ");
        }

        // Needs attachView to have run first, because view is read below.
        annotationManager = AnnotationController.getInstance();
        viewLocation = new int[2];
        windowLocation = new int[2];

        renderView = annotationManager.getRenderView();
        // Without a render view nothing else is set up: no listener, no canvas, no minimum move
        // distance.
        if (renderView == null) {
            return;
        }

        minMoveDistance = ScreenInfo.getPxPerDp() * 3;
        setupListener();

        int width = view.getWidth();
        int height = view.getHeight();
        // An unlaid-out view gets its canvas later from the layout listener set in attachView.
        if (width > 0 && height > 0) {
            initCanvas(width, height);
        } else if (debug) {
            Logger2.debug("InkLogic", "initOnEnter width = " + width + " , height = " + height);
        }

        if (debugMode) {
            initDebugPaint();
        }
    }

    private void initDebugPaint() {
        debugPaint = new Paint();
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setStrokeJoin(Paint.Join.ROUND);
        debugPaint.setStrokeCap(Paint.Cap.ROUND);
        debugPaint.setColor(Color.YELLOW);
        debugPaint.setAntiAlias(true);
        debugPaint.setDither(true);
        // Dash of 20 px drawn, 10 px gap.
        DashPathEffect effects = new DashPathEffect(new float[]{20, 10}, 0);
        debugPaint.setPathEffect(effects);
        debugPaint.setStrokeWidth(5);
    }

    /**
     * Debug only: draws the current trace's path in the debug paint.
     */
    private void drawDebugPathOnly() {
        if (debugMode && currentTrace != null && currentTrace.path != null) {
            drawDebugPath(currentTrace.path);
        }
    }

    /**
     * Debug only: remembers the touch point where the eraser circle is drawn.
     */
    private void onPointDebugHelper(float x, float y) {
        if (debugMode) {
            touchX = x;
            touchY = y;
        }
    }

    /**
     * Finds the page under the clamped point and builds a round-capped paint for the new trace.
     * While inkMode is non-zero, a fixed color and the eraser size are used; otherwise the current
     * pen color and thickness. The width is stored in page units and the paint gets its screen
     * equivalent. No page means no new trace.
     */
    private void startNewTrace(float x, float y) {
        if (validRect != null) {
            x = Math.min(Math.max(x, validRect.left), validRect.right);
            y = Math.min(Math.max(y, validRect.top), validRect.bottom);
        }

        cn.norvavio.moffice.pdf.core.d.RectInfo pageCache = getPageCacheAt(x, y);
        if (pageCache == null) {
            return;
        }


        if (debug) {
            Logger2.debug("InkLogic", "initPenData pageCache pageNum = " + pageCache.index);
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        strokeCap = Paint.Cap.ROUND.ordinal();

        currentTrace = new InkPoint();
        currentTrace.path = new Path();
        currentTrace.paint = paint;
        currentTrace.strokeCap = strokeCap;
        currentTrace.points = new ArrayList<>();
        currentTrace.pageIndex = pageCache.index;
        if (isInkActive()) {
            currentTrace.color = -1143219237;
            currentTrace.width = getEraserSize();
        } else {
            currentTrace.color = penColor;
            currentTrace.width = penThickness;
        }
        float screenS = toScreenStrokeWidth(
            currentTrace.width,
            currentTrace.pageIndex);
        currentTrace.paint.setColor(currentTrace.color);
        currentTrace.paint.setStrokeWidth(screenS);
    }

    /**
     * Looks up the setting's label, formats it with the value and logs a reading/annotator
     * key-value event.
     */
    private void logSettingChange(int textId, Object val) {
        String string = getContext().getResources().getString(textId);
        String vd = String.valueOf(val);
        String text = Analytics.formatString(R.string.als_annotation_format, string, vd);
        Analytics.logKeyValueEvent("reading", "annotator", text);
    }

    /**
     * Logs and returns when no view has been attached.
     */
    private void invalidateView() {
        if (view == null) {
            Logger2.d("InkLogic", "invalidate: error");
            return;
        }
        view.invalidate();
    }

    /**
     * Any non-zero inkMode counts as active, so normal drawing is bypassed in handleTouch.
     */
    private boolean isInkActive() {
        return inkMode != 0;
    }

    private void finishListener(DrawListener.Registrar listener) {
        listener.unregister();
        this.listener = null;
    }

    //非默认编辑模式下处理事件
    private boolean dispatchTouchInMode(MotionEvent event) {
        if (debugMode) {

            touchX = event.getX();
            touchY = event.getY();
            invalidateView();
        }

        if (inkMode == 1) {
            forwardToIndicator(event);
        } else if (inkMode == 2) {
            handleTouchEvent(event);
        }
        return getGestureDetector().onTouchEvent(event, inkMode, multiTouch);
    }

    /**
     * Returns the top of the undo stack, or a new empty group that is not pushed.
     */
    private InkTraceGroup getCurrentGroup() {
        InkTraceGroup ink = new InkTraceGroup();
        if (getUndoStack().canUndo()) {
            ink = (InkTraceGroup) getUndoStack().peek();
        }
        return ink;
    }

    private void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
        bitmapPaint = null;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return handleTouch(motionEvent);
    }


    /**
     * On DOWN, a render view that is still scrolling makes the whole gesture count as multi-touch.
     * On MOVE with more than one pointer, multiTouch is set and, once per gesture, a copy of the
     * event is replayed as DOWN to the render view so it can start its own gesture. A
     * single-pointer MOVE returns false.
     */
    @Override
    public boolean onUp(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            multiTouch = false;
            pendingDown = true;
            if (getRenderView().getScrollMgr().isMoving()) {
                multiTouch = true;
                pendingDown = false;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (multiTouch || (event.getPointerCount() > 1)) {
                multiTouch = true;
                if (pendingDown) {
                    pendingDown = false;
                    MotionEvent evt = MotionEvent.obtain(event);
                    evt.setAction(MotionEvent.ACTION_DOWN);
                    getRenderView().dispatchTouchEvent(evt);
                    evt.recycle();
                }
            }

            if (event.getPointerCount() == 1) {
                return false;
            }

            break;

        default:
            break;
        }
        return multiTouch;
    }

    void drawTraceList(List<InkPoint> traces) {
        drawTraces(null, traces);
    }

    /**
     * Uses a software layer. On every layout change with a positive size, the bitmap is rebuilt
     * and all traces are redrawn at widths for the current zoom.
     */
    public void attachView(View parent) {
        view = parent;
        parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.addOnLayoutChangeListener(
            new View.OnLayoutChangeListener() {
                @Override public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int width = InkLogic.this.view.getWidth();
                    int height = InkLogic.this.view.getHeight();
                    if (debug) {
                        Logger2.debug("InkLogic", "setSketchPad width = " + width + " , heigth = " + height);
                    }
                    if (width <= 0 || height <= 0) {
                        return;
                    }
                    initCanvas(width, height);
                    redrawAll();
                }
            }
        );
    }

    /**
     * Undoes the top group and redraws what is then on top; returns null when there is nothing to
     * undo.
     */
    @Override
    public Result getResult() {
        if (getUndoStack().canUndo()) {
            getUndoStack().undo();
            redrawAll();
            return Result.of(true, null);
        }
        return null;
    }

    void drawDebugPath(Path path) {
        if (debugMode) {
            cn.norvavio.base.assertions.Asserts.assertNotNull(path);
            canvas.drawPath(path, debugPaint);
        }
    }

    void drawPathBounds(Path path) {
        if (debugMode) {
            cn.norvavio.base.assertions.Asserts.assertNotNull(path);
            RectF traceBounds = computeTraceBounds(path, false);
            drawDebugRect(traceBounds);
        }
    }

    void drawDebugRect(RectF bounds) {
        if (debugMode) {
            cn.norvavio.base.assertions.Asserts.assertNotNull(bounds);
            cn.norvavio.base.assertions.Asserts.assertNotNull(debugPaint);
            cn.norvavio.base.assertions.Asserts.assertNotNull(debugPaint);
            canvas.drawRect(bounds, debugPaint);
        }
    }

    /**
     * Pushes the given group as the new top, notifies the controller and redraws only its traces,
     * clearing the bitmap first.
     */
    void restoreGroup(InkTraceGroup item) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(item);
        getUndoStack().push(item);
        annotationManager.pushHistory(this);
        drawTraceList(item.getTraces());
    }

    /**
     * Exact path bounds, widened by boundsPadding on each side when enExpand is true; the returned
     * rectangle is shared.
     */
    RectF computeTraceBounds(Path path, boolean enExpand) {
        tempRect.setEmpty();
        path.computeBounds(tempRect, true);

        if (enExpand) {
            tempRect.left -= boundsPadding;
            tempRect.top -= boundsPadding;
            tempRect.right += boundsPadding;
            tempRect.bottom += boundsPadding;
        }
        return tempRect;
    }

    /**
     * Finds the page under the point in render-view coordinates, shifts its bounds back into view
     * coordinates and insets them by the eraser radius. Example with radius 10 and viewLocation
     * (0,60): page bounds (0,0,600,800) become (10,-50,590,730), and a touch at (5,100) gives
     * null. It also returns null when no page is hit.
     */
    RectF computeValidRect(float x, float y) {
        updateViewLocation();
        x += viewLocation[0];
        y += viewLocation[1];
        cn.norvavio.moffice.pdf.core.d.RectInfo rectInfo = renderView.getReadMgrExpand().getPageAtPoint(x, y);
        if (rectInfo != null) {
            float padding = AnnotationConstants.eraserRadius;
            RectF validRect = new RectF(rectInfo.getBounds());
            validRect.offset(-viewLocation[0], -viewLocation[1]);
            validRect.set(validRect.left + padding, validRect.top + padding,
                validRect.right - padding, validRect.bottom - padding);

            if (!validRect.contains(x - viewLocation[0], y - viewLocation[1])) {
                return null;
            }
            return validRect;
        }
        return null;
    }

// ================================================================================================
// ==================================       DrawListener       ====================================
// ================================================================================================

    @Override
    public void onPoint(float px, float py) {
        if (debug) {
            Logger2.debug("InkLogic", "onScroll dx = " + px + " , dy = " + py);
        }
        matrix.reset();
        // Moves every stored path by the scroll delta, then redraws.
        matrix.postTranslate(px, py);
        applyMatrixToTraces(matrix);
        redrawAll();
    }

    @Override
    public void onRect(float pageX, float pageY, float fromX, float toX) {
        if (debug) {
            Logger2.debug("InkLogic", "onScroll zoomX = "
                + pageX + " , zoomY = " + pageY + " , px = " + fromX + " , py = " + toX);
        }
        matrix.reset();
        // Scales every stored path by (pageX, pageY) about the pivot (fromX, toX), then redraws.
        matrix.postScale(pageX, pageY, fromX, toX);
        applyMatrixToTraces(matrix);
        redrawAll();
    }

    float getEraserSize() {
        return eraserSize;
    }

    cn.norvavio.moffice.pdf.core.d.RectInfo getPageCacheAt(float x, float y) {
        updateViewLocation();
        x += viewLocation[0];
        y += viewLocation[1];
        cn.norvavio.moffice.pdf.core.d.RectInfo rectInfo = renderView.getReadMgrExpand().getPageAtPoint(x, y);
        if (rectInfo == null) {
            Logger2.d("InkLogic", "getPageCache failed");
            return null;
        }
        return rectInfo;
    }

    /**
     * May return null; every caller checks before storing the point.
     */
    PointF toPageCoordinate(float x, float y) {
        updateViewLocation();
        x += viewLocation[0];
        y += viewLocation[1];
        return renderView.getReadMgrExpand().getPageOriginalPoint(x, y);
    }

    @Override
    public void onTapResult(PageOptions options) {
        applySettings(options);
    }

    @Override
    public void onDraw(Canvas canvas, RectF proxy) {
        if (debug) {
            Logger2.debug("InkLogic", "onDraw ");
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }

        if (currentTrace != null) {
            if (currentTrace.path != null) {
                canvas.drawPath(currentTrace.path, currentTrace.paint);
            }
        }

        if (isInkActive()) {
            getIndicator().draw(canvas);
            if (debugMode) {
                canvas.drawCircle(touchX, touchY, getEraserSize() / 2, debugPaint);
            }
        }
    }

    @Override
    public void onEnter(SlideParam param) {
        super.onEnter(param);
        penColor = param.color;
        penThickness = param.weight;
        setEraserSize(param.width);
        initOnEnter();
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        if (getTraces().isEmpty()) {
            inkMode = 0;
            return false;
        }
        inkMode = keyCode;
        return true;
    }

    public boolean handleTouch(MotionEvent event) {
        if (isInkActive()) {
            return dispatchTouchInMode(event);
        }
        return handleTouchEvent(event);
    }

    @Override
    public void onExit() {
        List<InkPoint> traces = getTraces();
        if (!traces.isEmpty()) {
            try {
                AnnotationUtil.addInkTrace(traces, getContext());
            } catch (Throwable ignored) {
            }
            if (debug) {
                Logger2.d("InkLogic", "onExit: addInkTrace");
            }
        }
        releaseListener();
        releaseBitmap();
        inkMode = 0;
        if (indicator != null) {
            indicator.release();
            indicator = null;
        }
        currentTrace = null;
        points.clear();
        validRect = null;
        invalidateView();
        super.onExit();
    }

    /**
     * Starts from the top group's contents via copyFrom, or empty when the stack is empty, before
     * finishStroke adds the new trace.
     */
    InkTraceGroup createGroupFromCurrent() {
        InkTraceGroup ink = new InkTraceGroup();
        if (!getUndoStack().isEmpty()) {
            InkTraceGroup peek = (InkTraceGroup) getUndoStack().peek();
            if (peek != null) {
                ink.copyFrom(peek);
            }
        }
        return ink;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return handleTouch(event2);
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return handleTouch(event);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public Result getLastResult() {
        if (getUndoStack().canRedo()) {
            getUndoStack().redo();
            redrawAll();
            return Result.of(true, null);
        }
        return null;
    }

    /**
     * Holder for the pair from computeControlPoints: controlPoint1 is the control entering p1 and
     * controlPoint2 the one leaving it.
     */
    public class ControlPoints {
        public PointF controlPoint1;
        public PointF controlPoint2;

        public ControlPoints set(PointF point1, PointF point2) {
            controlPoint1 = point1;
            controlPoint2 = point2;
            return this;
        }
    }
}
