/*
 * Draws a colour swatch as a circle that fits the view. When the view is selected, a 2 dp ring of
 * the same colour is drawn at the outer edge and the fill shrinks inside it. The swatch defaults
 * to 32 dp square when the parent leaves its size open.
 */
package pu.pdf.doc.share.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: a filled circle of its colour, ringed when selected.
 */
public class CircleColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFF000000;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(color);
        // The ring uses the swatch's own colour, and setColor keeps both paints in step.
        ringPaint.setColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(color);
        ringPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a given size the swatch is 32dp square.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size from the parent. Under an AT_MOST limit it takes the
        // smaller of the limit and the default size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (isSelected()) {
            // The ring takes the outer edge and the fill shrinks inside it.
            float stroke = ringPaint.getStrokeWidth();
            // The stroke is centred on the radius, so the ring is drawn inset by half its width.
            // At density 2 on a 64 px view, the radius is 32 and the stroke is 4, so the ring at
            // radius 30 covers 28 to 32.
            canvas.drawCircle(cx, cy, radius - stroke / 2, ringPaint);
            // The fill drops to 32 - 8 = 24, leaving a 4 px gap between the fill and the ring.
            radius -= stroke * 2;
        }
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }
}
