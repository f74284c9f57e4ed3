/*
 * Shows the painters published by the shared sign registry, plus an outlined box half the view
 * wide that the user can drag sideways. The view subscribes as a registry observer, takes the new
 * painter list on each change and redraws. Horizontal drags that start inside the box move it.
 * shiftBounds clamps the box to the left or right half at the edges. The touch path reports the
 * box's left edge to an optional listener.
 */
package pu.pdf.doc.viewer.sign.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.share.tracking.TrackingManager;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.sign.manager.SignManager;
import pu.pdf.doc.viewer.sign.manager.SignRegistry;
import pu.pdf.doc.viewer.sign.brush.model.Painter;

public class PreviewBrushDrawView extends View implements SignRegistry.RegistryObserver {

    private Paint borderPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Box in view coordinates. shiftBounds always resets its top to 0 and its bottom to the view
     * height.
     */
    private RectF bounds;
    private PreviewScrollListener scrollListener = null;
    /**
     * X of the previous touch sample, used to turn each move into a relative shift.
     */
    private float lastX;

    private List<Painter> painters = new ArrayList<>();

    public PreviewBrushDrawView(Context context) {
        this(context, null);
    }

    public PreviewBrushDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBrushDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getResources().getColor(R.color.preview_box));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 1));

        SignManager.getInstance().getRegistry().registerObserver(this);
        bounds = new RectF();

    }

    public void setOnPreviewScollChangedListener(PreviewScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * The listener receives the left edge from before this move's shift, so its value trails the
     * drawn box by one sample.
     */
    private void handleMove(float currentX) {
        if (scrollListener != null) {
            scrollListener.onOffsetChanged(bounds.left);
        }

        // Example: with lastX 100 and currentX 130 the shift is 30, so both edges move 30 pixels
        // right.
        float shift = currentX - lastX;
        shiftBounds(shift);
        lastX = currentX;
    }

    /**
     * Moves both edges by d, then clamps. Example with viewWidth 800: the initial empty box
     * shifted by -1 becomes -1..-1 and is clamped to 0..400. A box at 400..800 shifted by 20
     * reaches 420..820 and snaps back to 400..800.
     */
    public void shiftBounds(float d) {
        bounds.left += d;
        bounds.right += d;
        bounds.top = 0;
        bounds.bottom = viewHeight;
        // Keep the half-width preview box inside the view
        if (bounds.left <= 0) {
            bounds.left = 0;
            bounds.right = viewWidth >> 1;
        }

        if (bounds.right >= viewWidth) {
            bounds.left = viewWidth >> 1;
            bounds.right = viewWidth;
        }

        invalidate();
    }

    @Override
    public void onPaintersChanged(List<Painter> painters) {

        // A null list empties the current one. Any other list is stored by reference, so later
        // changes to it appear on the next draw.
        if (painters == null) {
            this.painters.clear();
        } else {
            this.painters = painters;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back on a window after a detach: subscribe again (a duplicate is ignored).
        SignManager.getInstance().getRegistry().registerObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The registry is shared, so it must not keep this view once it leaves its window.
        SignManager.getInstance().getRegistry().unregisterObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bounds, borderPaint);

        if (painters.isEmpty()) return;

        // Each painter draws at zero offset, so strokes appear at their recorded coordinates
        // wherever the box sits.
        for (int i = 0; i < painters.size(); i++) {

            painters.get(i).draw(canvas, 0, 0);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desireWidth, desireHeight;
        desireWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        desireHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewWidth = desireWidth;
        viewHeight = desireHeight;

        // Re-clamps the box against the newly measured size. A box that has not been placed yet
        // lands on the left half.
        shiftBounds(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Touches outside the box are consumed but ignored. A drag can therefore only start on the
        // box, and it stops moving the box once the finger leaves it.
        if (!bounds.contains(x, y)) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Setting lastX first makes the down event a zero shift. That still clamps the box
                // and reports its position.
                lastX = event.getX();
                handleMove(x);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(x);
                break;
            case MotionEvent.ACTION_UP:
                TrackingManager.getInstance().reportSignature(133, null);
                break;
        }

        return true;
    }

    public interface PreviewScrollListener {
        void onOffsetChanged(float offset);
    }
}
