/*
 * Draws the outline of a quadrilateral whose four corners are passed as eight view-pixel floats.
 * The view can keep an aspect ratio while measuring and shrinks one side to fit. It consumes every
 * touch event.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pu.pdf.doc.picture.R;
import app.pdf.doc.share.util.ViewUtils;

public class QuadCover extends View {
    /**
     * These defaults are overwritten by the spec sizes in the first onMeasure.
     */
    private int viewHeight = 1920;
    private int viewWidth = 1440;
    private int centerX;
    private int centerY;
    private float[] coordinates;
    private Paint paint;
    private int ratioWidth = 0;
    private int ratioHeight = 0;
    public QuadCover(Context context) {
        super(context);
        init();
    }

    public QuadCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.pdf_scan_red));
        paint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until there are at least four x,y pairs.
        if (coordinates == null || coordinates.length < 8) return;

        // The pairs are joined in the order 0,1,3,2 and back to 0. A rectangle is closed without
        // crossing when pairs 0 and 1 share one edge and pairs 2 and 3 are the opposite edge,
        // listed in the same direction.
        canvas.drawLine(coordinates[0], coordinates[1], coordinates[2], coordinates[3], paint);
        canvas.drawLine(coordinates[2], coordinates[3], coordinates[6], coordinates[7], paint);
        canvas.drawLine(coordinates[6], coordinates[7], coordinates[4], coordinates[5], paint);
        canvas.drawLine(coordinates[4], coordinates[5], coordinates[0], coordinates[1], paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // A zero part would divide by zero, so the spec sizes are used. Otherwise one side is kept
        // and the other shrinks to the ratio. For example, a 1080x1920 spec at 3:4 gives
        // 1920*3/4=1440, and 1080<1440, so it measures 1080x1440.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            // 根据比例重新测量 宽度/高度
            if (viewWidth < viewHeight * ratioWidth / ratioHeight) {
                // 宽度占满，按比例计算高度
                setMeasuredDimension(viewWidth, viewWidth * ratioHeight / ratioWidth);
            } else {
                // 高度占满，按比例计算宽度
                setMeasuredDimension(viewHeight * ratioWidth / ratioHeight, viewHeight);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre uses integer division, so an odd size rounds down.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every gesture, so views underneath never receive these touches.
        return true;
    }

    public void setCoordinate(float[] points) {
        // The array reference is stored, not copied, so later changes the caller makes to it show
        // up on the next redraw.
        this.coordinates = points;
        invalidate();
    }
}
