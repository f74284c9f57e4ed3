/*
 * Subclasses supply the check colour, initial checked state and width through the abstract
 * getters. The constructor runs initAttrs, and each measure recomputes the centre, the half-width
 * kept in diameter and the two stroke vectors of the mark. Subclass content and the mark share one
 * Paint, and each side sets colour and stroke width before it draws. check starts an animation
 * that redraws every 16 ms until the long stroke is complete, and uncheck hides the mark on the
 * next draw.
 */
package pu.pdf.doc.share.ui.widgets.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws subclass content, then an optional two-stroke check mark. The abstract getters are read
 * in initAttrs; getTotalWidth is read again at each measure.
 */
public abstract class BaseCheckView extends View {
    private int strokeWidth = 4;
    private float totalWidth;
    protected int diameter, centerX, centerY;
    /**
     * Stroke vectors are relative to the start point. With totalWidth 60 they are short (10, 10)
     * and long (30, -10), so the mark dips and then rises to the right.
     */
    private int shortDx, shortDy, longDx, longDy, startX, startY, checkColor;
    /**
     * animDx/animDy grow the short stroke, and animEndX/animEndY track the tip of the long stroke
     * during the animation.
     */
    private int animDx = 0, animDy = 0, animEndX = 0, animEndY = 0;
    /**
     * animStarted records that the long stroke's tip has already been seeded at the end of the
     * short stroke.
     */
    private boolean animStarted = false, animating = false;
    final int strokeDefault = 4;
    protected boolean checked;
    protected Paint paint;

    public BaseCheckView(Context context) {
        this(context, null);
    }

    public BaseCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    protected abstract int getCheckColor();

    protected abstract boolean getNeedCheck();

    protected abstract void drawContent(Canvas canvas);

    private void updateGeometry() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
        totalWidth = getTotalWidth();
        diameter = (int) (totalWidth / 2);
        // The start point sits 22.5% of the width left of centre: centerX 30 with totalWidth 60
        // gives 30 - 13.5, which is cast to 16.
        startX = (int) (centerX - totalWidth * 0.225);
        startY = centerY;
        shortDx = diameter / 3;
        shortDy = diameter / 3;
        longDx = diameter;
        longDy = -diameter / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateGeometry();
    }

    private void resetAnimation() {
        shortDx = animDx;
        shortDy = animDy;
        longDx = animEndX;
        longDy = animEndY;
        animDx = 0;
        animDy = 0;
        animEndX = 0;
        animEndY = 0;
        animStarted = false;
    }

    public void check() {
        // If the view is already checked or mid-animation, a repeated call does nothing.
        if (checked || animating) return;
        checked = true;
        animating = true;
        invalidate();
    }

    protected void initAttrs(AttributeSet attrs) {
        checkColor = getCheckColor();
        checked = getNeedCheck();
        totalWidth = getTotalWidth();
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    protected abstract int getTotalWidth();

    public void uncheck() {
        checked = false;
        animating = false;
        invalidate();
    }

    private void drawAnimatedCheck(Canvas canvas) {
        if (!checked) return;
        paint.setColor(checkColor);
        // The width is reset to 4 px because subclass drawContent may leave its own stroke width
        // on the shared paint.
        paint.setStrokeWidth(4f);
        if (!animating) {
            canvas.drawLine(startX, startY, startX + shortDx, startY + shortDy, paint);
            // The long stroke starts half the stroke width (integer 4/2 = 2 px) left of the short
            // stroke's end, so the two lines overlap at the joint.
            canvas.drawLine(startX + shortDx - strokeWidth / 2, startY + shortDy, startX + longDx, startY + longDy, paint);
        } else {
            // Grow the short stroke first, then the long stroke, a few pixels per frame
            if (animDx < diameter / 3) {
                animDx += 4;
                animDy += 4;
            }
            canvas.drawLine(startX, startY, startX + animDx, startY + animDy, paint);
            // With diameter 30, the short stroke reaches 12 on the third frame and is snapped back
            // to 10, and the long tip is seeded at (10, 10). Later frames move the tip through x
            // 14..30 and y 6..-10, clamped at (30, -10).
            if (animDx >= diameter / 3) {
                animDx = shortDx;
                animDy = shortDy;
                if (!animStarted) {
                    animEndX = shortDx;
                    animEndY = shortDy;
                    animStarted = true;
                } else {
                    animEndX += 4;
                    animEndY -= 4;
                }
                if (animEndX >= longDx) {
                    animEndX = longDx;
                    animEndY = longDy;
                }
                canvas.drawLine(startX + shortDx - strokeWidth / 2, startY + shortDy, startX + animEndX, startY + animEndY, paint);
            }
            // The animation stops once the tip reaches diameter, which equals longDx.
            // resetAnimation then copies back values equal to the originals, so the static mark
            // keeps the same shape.
            if (animEndX < diameter) {
                postInvalidateDelayed(16);
            } else {
                resetAnimation();
                animating = false;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        drawAnimatedCheck(canvas);
    }
}
