/*
 * Contract for an object that takes raw touch, scroll, fling and long-press events and exposes its
 * drag state, current touch point, selection box, and enabled and locked flags. Changes are
 * reported through the nested GestureListener, which receives region and rectangle edges, point
 * moves, and quad events for handle drags and for touches, changes and releases of the box.
 */
package pu.pdf.doc.viewer.selection;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface GestureHandler {
    public boolean isDragging();

    public PointF getTouchPoint();

    public SelectionBox getSelectionBox();

    public boolean isEnabled();

    public boolean isLocked();

    public boolean onTouchEvent(MotionEvent event);

    public boolean onTouchUp(MotionEvent event);

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public void onLongPress(MotionEvent event);

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * Registers the single receiver of the GestureListener callbacks below.
     */
    public void setGestureListener(GestureListener listener);

    public static interface GestureListener {
        public void onRegionChanged(float left, float top, float right, float bottom);

        public void onPointMoved(float x, float y);

        public void onRectChanged(float left, float top, float right, float bottom);

        /**
         * The handle argument is an int that tells which handle of the quad is being dragged.
         */
        public void onHandleDrag(Quad quad, int handle, MotionEvent event);

        public void onBoxTouched(Quad quad, MotionEvent event);

        public void onBoxChanged(Quad quad);

        public void onBoxReleased(Quad quad);
    }
}
