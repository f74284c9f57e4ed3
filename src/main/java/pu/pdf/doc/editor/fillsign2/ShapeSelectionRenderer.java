/*
 * Draws the selection overlay for a shape on a page. Each draw call maps the stored page-space
 * bounds to screen space through the reader host's render view, then paints up to three layers,
 * each behind its own flag: a stroked outline with an optional round handle, a translucent fill
 * with dashed guide lines reaching the screen edges, and a bitmap handle at the right-edge
 * midpoint. Callers set the page index, bounds and flags through the setters before drawing.
 * Paints, the path and the target rect are built once and reused on every frame.
 */
package pu.pdf.doc.editor.fillsign2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.ResizeHandle;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.BitmapUtils;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class ShapeSelectionRenderer {
    /**
     * Handle radius is 9 dp converted to pixels once at class load; at 3 px per dp it is 27 px,
     * and drawHandle's inner disc is then 27 - 6 = 21 px.
     */
    private static final float HANDLE_RADIUS = 9 * ScreenInfo.getPxPerDp();
    /**
     * Only the value 5 has an effect: drawBoundsOutline then adds a round handle at the right-edge
     * midpoint.
     */
    private int handleMode;
    private boolean showRightHandle;
    private boolean showFrame;
    private boolean highlighted;
    private Bitmap handleBitmap;
    private boolean movable;
    private boolean resizable;
    private float offsetX;
    private float offsetY;
    private float scaleX;
    private float scaleY;
    private float rotation;
    /**
     * Page that bounds belong to, passed to toScreenRect in draw; stays -1 until setPageIndex is
     * called.
     */
    private int pageIndex = -1;
    /**
     * Page-space selection rectangle; setBounds may replace it with the caller's own RectF, after
     * which moveBounds and reset change that caller object too.
     */
    private RectF bounds = new RectF();
    private final Rect bitmapRect = new Rect();
    private final Path path = new Path();
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint;
    private final Paint handleFillPaint; // 控制点外圈画笔实例
    private final Paint handleBorderPaint; // 控制点内圈画笔实例
    private final float pointRadius; // 触点半径

    public ShapeSelectionRenderer() {
        // 填充shape
        fillPaint.setColor(0xFF5E5E5E);
        fillPaint.setStyle(Paint.Style.FILL);
        // setAlpha comes after setColor because setColor also sets alpha, so the fill ends up
        // half-transparent gray (128 of 255); strokePaint below uses the same order.
        fillPaint.setAlpha(128);

        // 边框画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFF5E5E5E);
        strokePaint.setAlpha(128);

        // 控制点外圈画笔
        handleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleFillPaint.setColor(0xFFFFFFFF);
        handleFillPaint.setStyle(Paint.Style.FILL);
        handleFillPaint.setAntiAlias(true);

        // 控制点内圈画笔
        handleBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleBorderPaint.setColor(0xFF5E5E5E);
        handleBorderPaint.setStyle(Paint.Style.FILL);
        handleBorderPaint.setAntiAlias(true);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(0xFF417FF9);
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

        // The reader host's render view must already exist when this renderer is constructed.
        pointRadius = ReaderHostManager.getInstance().getRenderView().getResources().getDimension(R.dimen.writer_render_shape_handle_point_radius);
    }

    private void drawGuideLines(Canvas canvas, RectF viewRectF) {
        // A right or bottom edge at exactly 0 draws no guides.
        if (viewRectF.right == 0 || viewRectF.bottom == 0) {
            return;
        }

        int screenWidth = ScreenInfo.getScreenWidth();
        int screenHeight = ScreenInfo.getScreenHeight();

        // The path is cleared and refilled on each call, and each segment crosses the whole
        // screen, e.g. bounds (100,200,300,400) on a 1080x1920 screen give horizontal lines at
        // y=200 and y=400 from x 0 to 1080 and vertical ones at x=100 and x=300 from y 0 to 1920.
        path.reset();
        path.moveTo(0, viewRectF.top);
        path.lineTo(screenWidth, viewRectF.top);

        path.moveTo(0, viewRectF.bottom);
        path.lineTo(screenWidth, viewRectF.bottom);

        path.moveTo(viewRectF.left, 0);
        path.lineTo(viewRectF.left, screenHeight);

        path.moveTo(viewRectF.right, 0);
        path.lineTo(viewRectF.right, screenHeight);

        canvas.drawPath(path, linePaint);
    }

    private void drawHandle(Canvas canvas, float x, float y) {
        float r = HANDLE_RADIUS;
        canvas.drawCircle(x, y, r, handleFillPaint);
        // The gray disc is drawn second, over the white one, leaving a 2 dp white ring at the
        // edge.
        canvas.drawCircle(x, y, r - 2 * ScreenInfo.getPxPerDp(), handleBorderPaint);
    }

    private void drawPointHandle(Canvas canvas, PointF point) {
        canvas.save();

        Bitmap bitmap = getHandleBitmap();
        // A null or recycled bitmap means no handle is drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect rect = bitmapRect;
            // Square of side 2*pointRadius centred on the point, truncated to ints: point (50.7,
            // 20.2) with radius 12 gives Rect(38, 8, 62, 32).
            rect.set((int) (point.x - pointRadius), (int) (point.y - pointRadius),
                    (int) (point.x + pointRadius), (int) (point.y + pointRadius));
            canvas.drawBitmap(bitmap, null, rect, null);
        }

        canvas.restore();
    }

    private void drawBoundsOutline(Canvas canvas, RectF bounds) {
        canvas.drawRect(bounds, strokePaint);

        int handleMode = this.handleMode;
        if (handleMode == 5) {
            drawHandle(canvas, bounds.right, bounds.centerY());
        }
    }

    private void drawSelection(Canvas canvas, RectF bounds) {
        canvas.save();
        canvas.drawRect(bounds, fillPaint);
        canvas.restore();

        drawGuideLines(canvas, bounds);
    }

    private void locateAnchor(RectF bounds, ResizeHandle handle, PointF anchor) {
        switch (handle) {
            case Left:
                anchor.set(bounds.left, bounds.centerY());
                break;

            case Right:
                anchor.set(bounds.right, bounds.centerY());
                break;

            case Top:
                anchor.set(bounds.centerX(), bounds.top);
                break;

            case Bottom:
                anchor.set(bounds.centerX(), bounds.bottom);
                break;

            case LeftTop:
                anchor.set(bounds.left, bounds.top);
                break;

            case LeftBottom:
                anchor.set(bounds.left, bounds.bottom);
                break;

            case RightTop:
                anchor.set(bounds.right, bounds.top);
                break;

            case RightBottom:
                anchor.set(bounds.right, bounds.bottom);
                break;

            // Any other handle value leaves anchor untouched.
            default:
                break;
        }
    }

    private Bitmap getHandleBitmap() {
        // Loaded on first use and cached; a null load is retried on the next call.
        if (handleBitmap == null) {
            handleBitmap = BitmapUtils.loadDrawableBitmap(ReaderHostManager.getInstance().getRenderView().getContext(), R.drawable.phone_public_hit_point_circle);
        }

        return handleBitmap;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setBounds(RectF bounds) {
        if (bounds == null) {
            this.bounds.setEmpty();
        } else {
            // Keeps the caller's reference, not a copy.
            this.bounds = bounds;
        }
    }

    public void setHandleMode(int handleMode) {
        this.handleMode = handleMode;
    }

    public void draw(Canvas canvas) {
        // 将页面坐标下的选区映射到视图坐标
        RectF selectionBounds = ReaderHostManager.getInstance().getRenderView().getReadMgrExpand().toScreenRect(pageIndex, bounds);
        if (selectionBounds != null && isHighlighted()) {
            drawBoundsOutline(canvas, selectionBounds);
        }

        // Runs after the outline, so the translucent fill is painted over it; showRightHandle
        // alone also brings in the fill and guides.
        if (selectionBounds != null && (isShowFrame() || isShowRightHandle())) {
            drawSelection(canvas, selectionBounds);

            if (isShowRightHandle()) {
                PointF position = new PointF();
                locateAnchor(selectionBounds, ResizeHandle.Right, position);
                drawPointHandle(canvas, position);
            }
        }
    }

    public float getRotation() {
        return rotation;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public RectF getBounds() {
        // Returns the live rectangle, so changes made by the caller show up in the next draw.
        return bounds;
    }

    public int getHandleMode() {
        return handleMode;
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    public boolean isShowRightHandle() {
        return showRightHandle;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void moveBounds(float offsetX, float offsetY) {
        bounds.offset(offsetX, offsetY);
    }

    public void reset() {
        // showFrame, handleMode, pageIndex and the offset, scale and rotation fields keep their
        // values.
        setResizable(false);
        setMovable(false);
        setShowRightHandle(false);
        setHighlighted(false);

        // Emptying happens in place, so a RectF earlier passed to setBounds is emptied as well.
        setBounds(null);
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
    }

    public void setShowRightHandle(boolean show) {
        this.showRightHandle = show;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
}
