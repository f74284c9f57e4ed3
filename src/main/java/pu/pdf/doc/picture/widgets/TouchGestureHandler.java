/*
 * Turns raw touch events into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * feeds each event first to a ScaleGestureDetector, whose scale factor is passed on with the focal
 * point, and then to handleTouch, which follows one active pointer. A drag starts only once
 * movement from the last recorded point reaches the system touch slop, after which each move
 * reports its delta. On release a VelocityTracker measures speed, and a fling is reported when
 * either axis reaches the minimum fling velocity. IllegalArgumentException from either step is
 * swallowed and the event still counts as consumed.
 */
package pu.pdf.doc.picture.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import pu.pdf.doc.share.ui.widgets.view.gesture.GestureListener;
import pu.pdf.doc.share.ui.widgets.view.gesture.MotionEventHelper;

/**
 * 屏昂触摸控制
 *
 */
class TouchGestureHandler {

    /**
     * Both thresholds come from ViewConfiguration, already scaled to the device's density.
     */
    private final float minFlingVelocity;
    private final float touchSlop;

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Index of activePointerId in the current event, recomputed at the end of every handleTouch
     * call because indexes shift as pointers go down and up.
     */
    private int activePointerIndex = 0;

    private float lastX, lastY;
    private boolean isDragging;

    private VelocityTracker velocityTracker;
    private GestureListener listener;
    private ScaleGestureDetector scaleDetector;

    /**
     * scale or drag event callback
     */
    TouchGestureHandler(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors are dropped so the listener never receives them.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting the begin lets the detector keep sending onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    private float getPointerX(MotionEvent ev) {
        // Falls back to the first pointer when the stored index is not valid for this event.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception ex) {
            return ev.getX();
        }
    }

    private float getPointerY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception ex) {
            return ev.getY();
        }
    }

    /**
     * drag event callback
     */
    private boolean handleTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from pointer 0 with a fresh tracker and the drag state
                // cleared.
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventHelper.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getPointerX(event);
                final float y = getPointerY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!isDragging) {
                    //check drag
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    // The last point advances only while dragging, so each onDrag delta is
                    // measured from the previously reported move.
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getPointerX(event);
                        lastY = getPointerY(event);
                        velocityTracker.addMovement(event);
                        // Velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();
                        // The fling is reported with negated velocities, so a vX of -2000 is
                        // passed as 2000, and only if the faster axis reaches the minimum.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // The tracker is recycled on every up, whether or not a drag happened.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // With no active pointer, pointer id 0 is looked up instead; findPointerIndex gives -1
        // when that id is absent, which the getPointerX and getPointerY fallbacks handle.
        activePointerIndex = event
                .findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The scale detector sees every event, including those that also drive a drag.
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException ex) {

        }
        return true;
    }
}
