/*
 * Shows a CropShape's preview bitmap scaled into the view by a CropViewport. When cropping is
 * enabled, it also draws a dimmed mask outside the crop quadrilateral, border lines and round
 * handles at the corners and edge midpoints. The shape holds points in image coordinates, and each
 * draw maps them to view pixels through the viewport. The viewport is configured whenever the
 * shape or the view size changes. While crop is enabled, touches are handed to CropTouchHandler.
 * While that handler reports a selected point, frames are built in a reused cache bitmap that the
 * handler also draws on.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.config.CropTouchHandler;
import pu.pdf.doc.picture.data.CropShape;
import pu.pdf.doc.picture.data.Point2;
import pu.pdf.doc.picture.widgets.CropViewport;

/**
 * 裁剪预览的View.
 */
public class ImageCropView extends AppCompatImageView {
    /**
     * When true, handles are drawn with radius circularRadius/animScale instead of circularRadius.
     */
    private boolean isAnim = false;
    private boolean cropEnabled = false;// 是否启用裁剪(显示裁剪蒙层)
    // 蒙层画笔
    private Paint maskPaint = new Paint();
    /**
     * Reused for every mask draw and reset at its start, so contours from earlier frames don't
     * pile up.
     */
    private Path maskPath = new Path();

    // 一边按钮的绘制大小
    public float handleSize;
    // 两个按钮最小距离
    public float minBorder;
    // 点的半径
    private float circularRadius;
    // 线的宽度
    private float strokeWidth;

    // 裁剪框的形状信息
    private CropShape shape;
    // 负责绘制
    private Paint paint;
    // 处理用户触摸反馈
    private CropTouchHandler touchHandler;

    // 上一次触摸的XY坐标
    private float touchX;
    private float touchY;
    // 是否移动了手指
    private boolean hasMoved = false;
    /**
     * Converts image coordinates to view coordinates and gives the on-screen rectangle of the
     * preview. It is set up in updateLayout.
     */
    private CropViewport viewport;
    /**
     * It starts at 0 and divides circularRadius in drawHandles, so give it a nonzero value before
     * turning isAnim on.
     */
    private float animScale;
    /**
     * Kept across frames while a point is dragged. It is replaced only when it is missing,
     * recycled or a different size from the view.
     */
    private Bitmap cacheBitmap = null;
    Canvas cacheCanvas;

    public ImageCropView(Context context) {
        super(context);

        init(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCropView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        init(context);
    }

    private void init(Context context) {
        paint = new Paint();

        // For example, at density 3 this gives a stroke of 6px, a radius of 27px, a handleSize of
        // 54+18=72px, a minBorder of 84px and a touch radius of 108px.
        float density = context.getResources().getDisplayMetrics().density;// 像素密度(dpi/160)

        strokeWidth = 2f * density; // 2dp
        circularRadius = 9f * density; // 9dp
        // handleSize is the handle's diameter plus 6dp of margin.
        handleSize = circularRadius * 2f + 6 * density;
        minBorder = 14 * density * 2f; // 14dp 的两倍
        viewport = new CropViewport();
        // 每个圆点的感应区域是 4倍的半径
        float touchEffectiveRadius = circularRadius * 4f;
        touchHandler = new CropTouchHandler(this, touchEffectiveRadius);

        initMaskPaint();
    }

    private void initMaskPaint() {
        // setAlpha keeps the RGB part, so the mask is black at alpha 100/255, roughly 39% dimming.
        maskPaint.setColor(0x00000000);
        maskPaint.setAlpha(100);
        maskPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 布局初始化
     */
    private void updateLayout(int width, int height) {
        // Nothing can be configured without a shape. setData calls this again once a shape
        // arrives.
        if (shape == null) return;

        // 初始化ViewPort 根据 ratio 对 全局数据进行配置
        viewport.configure(handleSize, minBorder, width, height, shape);
    }

    /**
     * 设置裁剪数据并重新布局、重绘
     */
    public void setData(CropShape data) {
        shape = data;

        // 清除移动标记
        hasMoved = false;
        // If this runs before layout, the size may still be zero. onSizeChanged repeats the
        // configuration with the real size.
        updateLayout(getWidth(), getHeight());

        // postInvalidate may be called off the UI thread.
        postInvalidate();
    }

    // ----
    // ----- start 修改裁剪框区域的数据
    // ----
    public CropShape getShape() {
        return shape;
    }

    public int getShapeRotation() {
        if (shape == null) return 0;
        return shape.getRotation();
    }

    public float getShapeScale() {
        return getViewportService().getScale();
    }

    /**
     * Returns {width, height} of the shape's preview bitmap. It needs both the shape and its
     * bitmap to be non-null.
     */
    public int[] getSize(){
        int[] size = new int[2];
        Bitmap previewBitmap = shape.getPreviewBitmap();
        size[0] = previewBitmap.getWidth();
        size[1] = previewBitmap.getHeight();
        return size;
    }

    /**
     * 是否启用裁剪mask
     *
     * @param enable boolean;
     */
    public void setCropEnabled(boolean enable) {
        cropEnabled = enable;
        // invalidate must be called on the UI thread.
        invalidate();
    }

    // 获取裁剪的 四个顶点坐标
    public float[] getFinishPoint() {
        // The same x,y-pair array, in image coordinates, that drawHandles uses for the corner
        // handles.
        return shape.getBorderCornerPoints();
    }

    // 获取裁剪框的形状数据
    public CropShape getShapeData() {
        return shape;
    }

    // 获取坐标映射对象
    public CropViewport getCropViewport() {
        return viewport;
    }

    // 设置绘图矩阵的原始图片 只更新绘制图片 和 每次重新绘制，不更新 数据结构等
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The bitmap only replaces the shape's preview and is ignored while there is no shape. The
        // viewport is not reconfigured, so a bitmap of different size is stretched into the
        // existing display rect.
        if (this.shape != null) {
            this.shape.setPreviewBitmap(bitmap);
            postInvalidate();
        }
    }

    public CropViewport getViewportService() {
        return viewport;
    }

    // 绘制背景
    private void drawBackground(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setColor(getResources().getColor(R.color.pdf_picture_edit_default_bg));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * 绘制真实图片到新的图层上面
     */
    private void drawPreview(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // 映射完成后的图片显示区域
        RectF mapRect = viewport.getDisplayRect();
        canvas.drawBitmap(shape.getPreviewBitmap(), null,
                mapRect, paint);
    }

    /**
     * 边框圆点的绘制
     */

    private void drawHandles(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true); // 锯齿补偿
        paint.setStyle(Paint.Style.FILL);
        // The fill color depends on whether the shape reports itself as a quadrangle.
        // drawBorderLines uses the same choice.
        if (shape.isQuadrangle()){
            paint.setColor(0xff2291f9);
        }
        else
            paint.setColor(0xfff84b16);
        // For example, a 27px radius with animScale 1.5 gives 18px.
        float animHandleCircular = circularRadius / animScale;
        // 获取手势接触的 当前点
        Point2 currentDragPoint = touchHandler.getSelectedPoint();
        // drawCircle的xy坐标需要映射
        // 1. 绘制四个点
        // 2. 绘制四个中点
        float[] cornerPoints = shape.getBorderCornerPoints();
        // Values come in x,y pairs, so i steps by 2 and i+1 is the y.
        for (int i = 0; i < cornerPoints.length; i += 2) {
            float x = cornerPoints[i];
            float y = cornerPoints[i + 1];
            // Exact float equality leaves out the handle that the touch handler holds. This only
            // matters on the cached path, because drawDirect runs only when no point is selected.
            if (currentDragPoint != null && currentDragPoint.x == x && currentDragPoint.y == y) {
                continue;
            }
            canvas.drawCircle(toViewX(x), toViewY(y), isAnim ? animHandleCircular : circularRadius, paint);
        }
        float[] centerPoints = shape.getBorderCenterPoints();
        for (int i = 0; i < centerPoints.length; i += 2) {
            float x = centerPoints[i];
            float y = centerPoints[i + 1];
            if (currentDragPoint != null && currentDragPoint.x == x && currentDragPoint.y == y) {
                continue;
            }
            canvas.drawCircle(toViewX(x), toViewY(y), isAnim ? animHandleCircular : circularRadius, paint);
        }
    }

    /**
     * 边框直线的绘制
     */
    private void drawBorderLines(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true); // 锯齿补偿
        paint.setStyle(Paint.Style.STROKE); // 设置为边框类型
        paint.setStrokeWidth(strokeWidth); // 线段宽度
        if (shape.isQuadrangle()){
            paint.setColor(0xff2291f9);
        }
        else
            paint.setColor(0xfff84b16);

        // Each side is stretched 3px beyond its endpoints so that adjacent strokes overlap at the
        // corners. Vertical sides are stretched along y and horizontal ones along x. This assumes
        // the bottom points lie below the top ones in view space.
        canvas.drawLine(toViewX(shape.getpLB().x), toViewY(shape.getpLB().y) + 3,
                toViewX(shape.getpLT().x), toViewY(shape.getpLT().y) - 3, paint);
        canvas.drawLine(toViewX(shape.getpRB().x), toViewY(shape.getpRB().y) + 3,
                toViewX(shape.getpRT().x), toViewY(shape.getpRT().y) - 3, paint);
        canvas.drawLine(toViewX(shape.getpLB().x) - 3, toViewY(shape.getpLB().y),
                toViewX(shape.getpRB().x) + 3, toViewY(shape.getpRB().y), paint);
        canvas.drawLine(toViewX(shape.getpLT().x) - 3, toViewY(shape.getpLT().y),
                toViewX(shape.getpRT().x) + 3, toViewY(shape.getpRT().y), paint);
    }

    private void drawCropMask(Canvas canvas) {
        // The outer contour is the preview's display rect and the inner one is the crop
        // quadrilateral. With EVEN_ODD, only the area between them is filled.
        maskPath.reset();
        RectF mapRect = viewport.getDisplayRect();
        // 外框：图片显示区域
        maskPath.moveTo(mapRect.left, mapRect.top);
        maskPath.lineTo(mapRect.left, mapRect.bottom);
        maskPath.lineTo(mapRect.right, mapRect.bottom);
        maskPath.lineTo(mapRect.right, mapRect.top);
        maskPath.lineTo(mapRect.left, mapRect.top);

        // 内框：裁剪四边形
        maskPath.moveTo(toViewX(shape.getpLT().x), toViewY(shape.getpLT().y));
        maskPath.lineTo(toViewX(shape.getpLB().x), toViewY(shape.getpLB().y));
        maskPath.lineTo(toViewX(shape.getpRB().x), toViewY(shape.getpRB().y));
        maskPath.lineTo(toViewX(shape.getpRT().x), toViewY(shape.getpRT().y));
        maskPath.lineTo(toViewX(shape.getpLT().x), toViewY(shape.getpLT().y));
        maskPath.close();

        // 奇偶填充，只绘制两框之间的区域
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(maskPath, maskPaint);
    }

    /**
     * 设置动画标记
     */
    public void setIsAnim(boolean value) {
        isAnim = value;
    }

    public void setAnimScale(float scale) {
        animScale = scale;
    }

    /**
     * Forwards to the handler's crop listener. setOnFingerMoveListener below forwards to its touch
     * listener.
     */
    public void setTouchListener(TouchListener listener) {
        if (touchHandler == null) return;
        touchHandler.setCropListener(listener);
    }

    public void setOnFingerMoveListener(FingerMoveListener listener) {
        if (touchHandler == null) return;
        touchHandler.setTouchListener(listener);
    }

    public float getCircularRadius() {
        return circularRadius;
    }

    // ----
    // ----- override
    // ----

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the background, until setData has supplied a shape.
        if (null == shape) return;
        // A selected point means a drag is in progress. That frame goes through the cache bitmap
        // so touchHandler.draw can paint over it.
        if (touchHandler.getSelectedPoint() != null) {
            drawWithCache(canvas);
        } else {
            drawDirect(canvas);
        }
    }

    private void drawWithCache(Canvas canvas) {
        canvas.save();
        // Allocating a full-view ARGB bitmap is costly, so it is recreated only when it can't be
        // reused.
        if (cacheBitmap == null || cacheBitmap.isRecycled()
                || cacheBitmap.getWidth() != getWidth() || cacheBitmap.getHeight() != getHeight()) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }
        if (cacheCanvas == null) {
            cacheCanvas = new Canvas(cacheBitmap);
        }
        // The whole frame is redrawn into the cache each time, so stale pixels from the previous
        // frame are covered by the opaque background.
        drawBackground(cacheCanvas, paint);

        drawPreview(cacheCanvas, paint);

        if (cropEnabled) {
            drawCropMask(cacheCanvas);
            drawBorderLines(cacheCanvas, paint);
            drawHandles(cacheCanvas, paint);
            // The handler draws last so its output sits above the mask, lines and handles. It also
            // receives the bitmap itself.
            touchHandler.draw(cacheCanvas, cacheBitmap, paint);
        }
        // The cache bitmap is then drawn onto the real canvas in one step.
        canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        canvas.restore();
    }

    private float toViewX(float imageX) {
        // 单独对x和y进行缩放
        return viewport.toViewX(imageX);
    }

    private float toViewY(float imageY) {
        // 单独对x和y进行缩放
        return viewport.toViewY(imageY);
    }

    private void drawDirect(Canvas canvas) {
        canvas.save();
        drawBackground(canvas, paint);

        drawPreview(canvas, paint);

        if (cropEnabled) {
            drawCropMask(canvas);
            drawBorderLines(canvas, paint);
            drawHandles(canvas, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Re-fits the viewport to the new view size so the preview and crop points map correctly.
        updateLayout(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        // With crop enabled, every event is consumed or rejected by the handler. The default
        // ImageView handling runs only when crop is off.
        if (cropEnabled) {
            boolean result = touchHandler.onTouchEvent(event);
            // hasMoved latches true after any movement and is cleared only by setData.
            if (!hasMoved) {
                hasMoved = touchHandler.isMoving();
            }
            return result;
        }

        return super.onTouchEvent(event);
    }

    // ----
    // ----- inner class
    // ----

    // 手指移动时的 监听器对象
    public interface FingerMoveListener {

        /**
         * Receives the point being moved together with the raw touch event.
         */
        void onFingerMove(Point2 point, MotionEvent event);
    }

    /**
     * Callbacks for touch start and stop, and for release.
     */
    public interface TouchListener {
        void onTouchStateChanged(boolean isTouching);

        void onTouchReleased();
    }

}
