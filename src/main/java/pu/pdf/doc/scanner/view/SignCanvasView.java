/*
 * Shows a quadrangle's fill bitmap in a pannable, pinch-zoomable rectangle beneath a fixed crop
 * quadrangle with a 50:71 aspect, and masks the area outside both. scaleMatrix maps the viewport's
 * display rect to matrixRect, and drawImage uses matrixRect as the bitmap's destination, so
 * changes to scaleMatrix are followed by syncMatrixRect and invalidate. When the overlay is
 * visible, each touch sequence is routed at ACTION_DOWN: to the inherited touch handler if that
 * handler picks a point, otherwise to the local pan and scale handling. setData and size changes
 * rebuild the viewport, recentre the crop rect in bitmap pixels and write its corners into the
 * shape.
 */
package pu.pdf.doc.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import pu.pdf.doc.scanner.geometry.Quadrangle;

public class SignCanvasView extends CanvasView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG = SignCanvasView.class.getName();

    /**
     * Pan and zoom applied on top of the viewport's display rect; translations are
     * post-concatenated, so they act in the already-zoomed space.
     */
    private final Matrix scaleMatrix = new Matrix();
    private Paint borderPaint = new Paint();
    private Rect cropRect = new Rect();
    private RectF matrixRect = new RectF();

    private ScaleGestureDetector gestureDetector;
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;

    /**
     * Crop aspect as width:height; cropMargin is the inset in bitmap pixels on the two edges
     * across the fill's shorter dimension.
     */
    private int ratioWidth = 50;
    private int ratioHeight = 71;
    private int cropMargin = 40;

    private float[] matrixValues = new float[9];
    /**
     * Upper bound that onScale compares with each step's scale factor, not with the accumulated
     * zoom.
     */
    private float maxScale = 6e0f;
    private boolean movementDetected = false;
    private boolean useSignGesture = false;

    public SignCanvasView(Context context) {
        super(context);
    }

    public SignCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a new rect: the display rect mapped through scaleMatrix, which is where the bitmap
     * currently lands on the canvas.
     */
    private RectF getMatrixRectF() {
        RectF matrixRectF = new RectF();
        matrixRectF.set(viewportService.getDisplayRect().left, viewportService.getDisplayRect().top, viewportService.getDisplayRect().right, viewportService.getDisplayRect().bottom);
        scaleMatrix.mapRect(matrixRectF);
        return matrixRectF;
    }

    public float getBitmapZoom() {
        return viewportService.getScale();
    }

    public float getCurrentDeltX() {
        getmScaleMatrix().getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    public float getCurrentDeltY() {
        getmScaleMatrix().getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Reads only the x scale entry, so it equals the zoom as long as scaleMatrix holds only
     * uniform scale and translation.
     */
    public float getGestureZoom() {
        getmScaleMatrix().getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public RectF getViewPortRec() { return viewportService.getDisplayRect(); }

    public Matrix getmScaleMatrix() { return scaleMatrix; }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw image
        super.onDraw(canvas);
        //Draw overlay
        drawOverlay(canvas);
    }

    /**
     * An even-odd fill of the whole view plus the image-matrix-mapped display rect paints only the
     * area outside that rect; the local matrixRect here hides the field of the same name.
     */
    private void drawOverlay(Canvas canvas) {
        // Draw overlay
        clipPath.reset();
        RectF matrixRect = new RectF(viewportService.getDisplayRect());
        viewportService.getImageMatrix().mapRect(matrixRect);
        clipPath.moveTo(0, 0);
        clipPath.lineTo(0, getHeight());
        clipPath.lineTo(getWidth(), getHeight());
        clipPath.lineTo(getWidth(), 0);
        clipPath.lineTo(0, 0);

        clipPath.moveTo(matrixRect.left, matrixRect.top);
        clipPath.lineTo(matrixRect.left, matrixRect.bottom);
        clipPath.lineTo(matrixRect.right, matrixRect.bottom);
        clipPath.lineTo(matrixRect.right, matrixRect.top);
        clipPath.lineTo(matrixRect.left, matrixRect.top);
        clipPath.close();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(clipPath, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!overlayVisible) return super.onTouchEvent(event);

        // The route is chosen once per gesture: a down event that selects a handle point sends the
        // rest of the sequence to touchHandler, and otherwise the sequence goes to pan and zoom.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            useSignGesture = touchHandler.selectPoint(event);
        }

        if (useSignGesture) {
            boolean consume = touchHandler.onTouchEvent(event);
            // touchActive latches once the handler reports a drag, and setData clears it again.
            if (!touchActive)
                touchActive = touchHandler.isDragging();
            return consume;
        }

        return handleTouch(event);
    }

    private boolean handleTouch(MotionEvent event) {
        // The detector is also created in initSizes; creating it lazily here means touches work
        // even if initSizes has not run.
        if (gestureDetector == null) {
            gestureDetector = new ScaleGestureDetector(getContext(), this);
        }

        gestureDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float focusX = 0f;
        float focusY = 0f;

        for (int i = 0; i < pointerCount; i++) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }

        // The focus is the mean of all pointer positions. It is then mapped through the viewport's
        // inverse matrix, so pan deltas are measured in the viewport's unmapped coordinates rather
        // than raw view pixels.
        focusX /= pointerCount;
        focusY /= pointerCount;

        Matrix matrix = viewportService.getInverseMatrix();
        float[] pts = new float[]{focusX, focusY};
        matrix.mapPoints(pts);
        focusX = pts[0];
        focusY = pts[1];

        // The mean focus jumps when a finger is added or lifted; resetting the last focus here
        // keeps that jump from turning into a pan step.
        if (pointerCount != lastPointerCount) {
            movementDetected = false;
            lastFocusX = focusX;
            lastFocusY = focusY;
        }

        lastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaX = focusX - lastFocusX;
                float deltaY = focusY - lastFocusY;

                // Once set, the flag stays set until the pointer count changes.
                if (!movementDetected) {
                    movementDetected = isMovementSignificant(deltaX, deltaY);
                }

                if (movementDetected) {
                    scaleMatrix.postTranslate(deltaX, deltaY);
                    // Clamping before the sync pulls back any image edge dragged inside the
                    // display rect before it is drawn.
                    clampTranslation();
                    syncMatrixRect();
                    invalidate();
                }

                lastFocusX = focusX;
                lastFocusY = focusY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                // Snap on release: a square image rect narrower than the display rect is scaled up
                // to the display width. For example, 400x400 against an 800-wide display gives a
                // scale of 2, pivoting at (width/2, width/2) of the display rect.
                if (matrixRect.width() == matrixRect.height()  && matrixRect.width() < viewportService.getDisplayRect().width()) {
                    float scale = viewportService.getDisplayRect().width() * 1.0f / matrixRect.width();
                    scaleMatrix.postScale(scale, scale, viewportService.getDisplayRect().width() / 2,viewportService.getDisplayRect().width() / 2);
                    syncMatrixRect();
                    invalidate();
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();

        if(matrixRect == null){
            return true;
        }

        // Shrinking is allowed only while the image is larger than the display rect in both
        // directions. A step that would cross a display edge is replaced by the factor that lands
        // exactly on that edge: width sets the limit when the image's aspect is narrower than the
        // display's, and height sets it otherwise.
        if (scaleFactor <= 1f) {
            if (matrixRect.width() > viewportService.getDisplayRect().width() &&
                    matrixRect.height() > viewportService.getDisplayRect().height()) {
                // Example: with an 800x600 display and a 1000x700 image, the aspect 1.43 is not
                // below 1.33, so the height test applies. 700 x 0.8 = 560 <= 600, so the factor
                // becomes 600/700, about 0.857.
                if(matrixRect.width() / matrixRect.height() < viewportService.getDisplayRect().width() * 1.0f / viewportService.getDisplayRect().height() * 1.0f
                        && matrixRect.width() * scaleFactor <= viewportService.getDisplayRect().width()) {
                    scaleFactor = viewportService.getDisplayRect().width() * 1.0f / matrixRect.width();
                } else if (matrixRect.height() * scaleFactor <= viewportService.getDisplayRect().height()) {
                    scaleFactor = viewportService.getDisplayRect().height() * 1.0f / matrixRect.height();
                }
            } else {
                return true;
            }
        }

        // A single step that grows by more than maxScale is dropped entirely rather than capped.
        if(maxScale < scaleFactor) {
            return true;
        }

        scaleMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        clampTranslation();
        syncMatrixRect();
        invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * shape is assigned first because reloadShape, computeCropRect and updateShapePoints all read
     * it. computeCropRect must run before updateShapePoints copies the crop rect, and the shape
     * must already carry a non-null fill bitmap.
     */
    @Override
    public void setData(Quadrangle shape) {
        // Init state
        touchActive = false;

        // Update shape
        this.shape = shape;

        // update viewport
        updateViewport(getWidth(), getHeight());

        // Update crop rect
        computeCropRect();

        // Update shape points
        updateShapePoints();

    }

    @Override
    protected void initSizes(Context context) {
        super.initSizes(context);
        gestureDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Must follow every scaleMatrix change, because drawImage and onScale read matrixRect instead
     * of recomputing it.
     */
    private void syncMatrixRect() {
        matrixRect.set(getMatrixRectF());
    }

    @Override
    protected void updateViewport(int vw, int vh) {
        reloadShape(vw, vh, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // After the inherited size handling, the crop rect and corners are recomputed; until
        // setData has supplied a shape there is nothing to recompute.
        super.onSizeChanged(w, h, oldw, oldh);

        if (null != shape) {
            computeCropRect();
            updateShapePoints();
        }
    }

    /**
     * Centred crop rect in bitmap pixels, using integer arithmetic. Landscape example, 2000x1000:
     * top 40, bottom 960, width 920*50/71 = 647, left 676, right 1323. For portrait, the width
     * spans the margins and height = width*71/50.
     */
    private void computeCropRect() {
        int fullWidth = shape.getFill().getWidth();
        int fullHeight = shape.getFill().getHeight();
        float ratio = fullWidth * 1.0f / fullHeight;
        if (ratio > 1.0f) {
            cropRect.top = cropMargin;
            cropRect.bottom = fullHeight - cropMargin;
            int delt = cropRect.height() * ratioWidth / ratioHeight;
            cropRect.left = (fullWidth - delt) / 2;
            cropRect.right = cropRect.left + delt;
        } else {
            cropRect.left = cropMargin;
            cropRect.right = fullWidth - cropMargin;
            // Uses integer maths. A square fill takes this branch: for 1000x1000, left is 40,
            // right 960, height 920*71/50 = 1306 and top (1000 - 1306)/2 = -153. So the rect can
            // extend past the fill before the corners reach clampKeyPoints.
            int height = cropRect.width() * ratioHeight / ratioWidth;
            cropRect.top = (fullHeight - height) / 2;
            cropRect.bottom = cropRect.top + height;
        }
    }

    /**
     * Writes the corners as LT, RT, LB, RB x,y pairs in bitmap pixels, then replaces shape with
     * what clampKeyPoints returns.
     */
    private void updateShapePoints() {
        float[] pts = new float[8];
        pts[0] = cropRect.left;
        pts[1] = cropRect.top;
        pts[2] = cropRect.right;
        pts[3] = cropRect.top;
        pts[4] = cropRect.left;
        pts[5] = cropRect.bottom;
        pts[6] = cropRect.right;
        pts[7] = cropRect.bottom;

        shape.setPoints(pts);
        shape = clampKeyPoints(shape);
    }

    @Override
    protected void drawMask(Canvas canvas) {
        // 绘制遮罩
        clipPath.reset();
        RectF vr = viewportService.getDisplayRect();
        clipPath.moveTo(vr.left, vr.top);
        clipPath.lineTo(vr.left, vr.bottom);
        clipPath.lineTo(vr.right, vr.bottom);
        clipPath.lineTo(vr.right, vr.top);
        clipPath.lineTo(vr.left, vr.top);

        // The crop quadrangle is traced LT, LB, RB, RT and converted to view coordinates; with
        // even-odd fill this paints the display rect minus the crop area.
        clipPath.moveTo(toViewX((shape.getpLT()).x), toViewY((shape.getpLT()).y));
        clipPath.lineTo(toViewX((shape.getpLB()).x), toViewY((shape.getpLB()).y));
        clipPath.lineTo(toViewX((shape.getpRB()).x), toViewY((shape.getpRB()).y));
        clipPath.lineTo(toViewX((shape.getpRT()).x), toViewY((shape.getpRT()).y));
        clipPath.lineTo(toViewX((shape.getpLT()).x), toViewY((shape.getpLT()).y));
        clipPath.close();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(clipPath, fillPaint);
    }

    /**
     * Scales the whole fill into matrixRect, so the visible part is decided entirely by
     * scaleMatrix through syncMatrixRect.
     */
    @Override
    protected void drawImage(Canvas canvas, Paint bitmapPaint) {
        bitmapPaint.reset();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        //绘制图片
        canvas.drawBitmap(shape.getFill(), null, matrixRect, bitmapPaint);
    }

    /**
     * Shifts scaleMatrix so the image edges meet the display rect. Top is checked before bottom
     * and left before right, so an image smaller than the display is aligned to its top-left.
     * Example: a display top of 100 and an image top of 130 give deltaY = -30.
     */
    protected void clampTranslation() {
        RectF rectF = getMatrixRectF();
        float deltaX = 0.0f;
        float deltaY = 0.0f;

        if (rectF.top >= viewportService.getDisplayRect().top)
            deltaY = -rectF.top + viewportService.getDisplayRect().top;
        else if (rectF.bottom <= viewportService.getDisplayRect().bottom)
            deltaY = viewportService.getDisplayRect().bottom - rectF.bottom;

        if (rectF.left >= viewportService.getDisplayRect().left)
            deltaX = -rectF.left + viewportService.getDisplayRect().left;
        else if (rectF.right <= viewportService.getDisplayRect().right)
            deltaX = viewportService.getDisplayRect().right - rectF.right;

        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * The square root is never negative, so any finite delta, including zero, counts as
     * significant.
     */
    private boolean isMovementSignificant(float deltaX, float deltaY) {
        float dist = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        return dist >= 0;
    }

    /**
     * Rebuilds the viewport for a new view size while keeping the pan. The offset that gesture
     * zoom z gives the old display-rect origin, (z - 1) times left or top, is added before setup,
     * and the same term for the new origin is subtracted after it. The net shift is (z - 1)(old -
     * new): for example, z = 2 with left moving from 100 to 150 nets -50.
     */
    private void reloadShape(int vw, int vh, boolean resetScaleMatrix) {
        if (null == shape) return;

        // Undo the offset introduced by the current gesture zoom
        float currentOffsetX = viewportService.getDisplayRect().left * (getGestureZoom() - 1);
        float currentOffsetY = viewportService.getDisplayRect().top * (getGestureZoom() - 1);
        scaleMatrix.postTranslate(currentOffsetX, currentOffsetY);

        // 获取当前裁剪框的单位坐标
        float uleft = 0.0f, utop = 0.0f;

        // With resetScaleMatrix, the image's offset from the display rect is stored in unscaled
        // units and removed here, then restored at the new viewport scale below.
        if (resetScaleMatrix) {
            float l = (matrixRect.left - viewportService.getDisplayRect().left);
            float t = (matrixRect.top - viewportService.getDisplayRect().top);
            uleft = l / viewportService.getScale();
            utop = t / viewportService.getScale();
            scaleMatrix.postTranslate(-l, -t);
        }

        viewportService.setup(handleSize, padding, vw, vh, shape);

        currentOffsetX = viewportService.getDisplayRect().left * (getGestureZoom() - 1);
        currentOffsetY = viewportService.getDisplayRect().top * (getGestureZoom() - 1);
        scaleMatrix.postTranslate(-currentOffsetX, -currentOffsetY);

        if (resetScaleMatrix) {
            scaleMatrix.postTranslate(uleft * viewportService.getScale(), utop * viewportService.getScale());
        }

        // Clamping changes scaleMatrix, so matrixRect is synced again afterwards.
        syncMatrixRect();
        clampTranslation();
        syncMatrixRect();
    }
}
