/*
 * Draws a grey 12dp ring under the finger from DOWN until UP or CANCEL. onTouchEvent updates the
 * point and asks the view to redraw, and draw paints the ring only while a touch is in progress.
 */
package pu.pdf.doc.viewer.annotation.ink;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import pu.pdf.doc.share.ScreenInfo;

/**
 * Marks where the finger is while the ink tool is in eraser mode: a ring drawn at the touch point
 * from DOWN until UP or CANCEL.
 */
public class InkIndicator {
    private View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = ScreenInfo.getPxPerDp() * 12.0f;
    private boolean touching = false;
    private float x;
    private float y;

    public InkIndicator(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenInfo.getPxPerDp() * 1.5f);
        paint.setColor(Color.GRAY);
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // MOVE keeps the ring on the first pointer's current position in view coordinates.
            case MotionEvent.ACTION_MOVE:
                touching = true;
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        // Every event redraws, so the ring follows the finger and vanishes on lift; after release
        // nothing is redrawn.
        if (view != null) {
            view.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (touching) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    public void release() {
        touching = false;
        view = null;
    }
}
