/*
 * Gives TouchTool an implementation that does nothing: setting a target, drawing the overlay and
 * disposing have empty bodies, and no callback reads its event.
 */
package pu.pdf.doc.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import pu.pdf.doc.editor.session.TouchTool;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;

public class NoOpGestureListener implements TouchTool {
    @Override
    public void setTarget(PageItem item) {

    }

    @Override
    public boolean onSingleTap(MotionEvent e) {
        // Single tap is the only case answered with true, while long press, fling, scroll and raw
        // touch dispatch all answer false.
        return true;
    }

    @Override
    public void drawOverlay(Canvas canvas, Rect dirtyRect) {

    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
