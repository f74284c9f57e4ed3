/*
 * Draws the image through AppCompatImageView and then strokes a border along the view's edges when
 * a width is set. The zoom flag is only stored and returned here, and rotation sets the view's own
 * rotation.
 */
package pu.pdf.doc.share.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可带边框的 ImageView: 设置了边框宽度时, 在图片上方沿视图边缘画出边框.
 */
public class KImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A width of 0 means the border is not drawn.
     */
    private float borderSize;
    private boolean zoomable = true;

    public KImageView(Context context) {
        this(context, null);
    }

    public KImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** 边框宽度 (px), 0 表示不画边框 */
    public void setBorderBoldSize(float size) {
        borderSize = size;
        borderPaint.setStrokeWidth(size);
        invalidate();
    }

    /** 是否允许缩放 (缩略图中关闭) */
    public boolean isZoomable() {
        return zoomable;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    /** 把图片转到给定角度 (度, 顺时针) */
    public void setRotationTo(float degrees) {
        // This rotates the whole view about its pivot, not just the bitmap inside it.
        setRotation(degrees);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderSize > 0) {
            // The stroke is centred on the rectangle, so the rectangle is inset by half the width.
            // A 4 px border gives a rectangle from 2 to width - 2, and the stroke covers 0 to 4
            // along the edges.
            float half = borderSize / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
