/*
 * Apart from onDoubleTapEvent, the callbacks return false to report an event as not consumed. A
 * subclass returns true only from the callbacks whose events it consumes.
 */
package pu.pdf.doc.viewer.gesture;

import android.view.MotionEvent;

/**
 * Gesture callbacks that do nothing by default; subclasses override the ones they handle.
 */
public class GestureListenerAdapter {
    public boolean onDown(MotionEvent event) {
        return false;
    }

    public boolean onShowPress(MotionEvent event) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Receives the initial down event, the current event and the scroll distance on each axis.
     */
    public boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
        return false;
    }

    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    /**
     * The three scale callbacks take this package's ScaleDetector instead of Android's
     * ScaleGestureDetector.
     */
    public boolean onScaleBegin(ScaleDetector detector) {
        return false;
    }

    public boolean onScaleEnd(ScaleDetector detector) {
        return false;
    }

    public boolean onScale(ScaleDetector detector) {
        return false;
    }

    public boolean onFling(MotionEvent firstEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent event) {
        throw null;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    /**
     * Hook for raw touch events; returning false leaves the event unconsumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
