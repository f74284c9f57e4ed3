/*
 * Watches touches on the render view while attached and turns them into editing callbacks. A down
 * reports the touch point, and an up reports the gesture end with unit scale followed by the touch
 * end. A platform GestureDetector adds long presses and double taps. accepts decides which touches
 * count, and subclasses narrow it.
 */
package pu.pdf.doc.viewer.annotation.editing;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.gesture.GestureListener;

/**
 * Reports finger gestures on the render view to the editing listener while attached. Touches are
 * only watched: the render view still handles every event itself.
 */
public class FingerGestureDetector implements GestureListener.Detector, View.OnTouchListener {
    protected final GestureListener listener;
    private GestureDetector detector;
    private View target;
    private float downX;
    private float downY;

    public FingerGestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Which touches this detector reports; every tool for fingers.
     */
    protected boolean accepts(MotionEvent event) {
        return true;
    }

    @Override
    public void attach() {
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        // Without a render view nothing is attached and the detector stays null.
        if (renderView == null) {
            return;
        }
        target = renderView;
        detector = new GestureDetector(renderView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap();
                return true;
            }
        });
        // The view holds one touch listener, so this replaces any set before.
        target.setOnTouchListener(this);
    }

    @Override
    public void detach() {
        if (target != null) {
            // Frees the view's touch listener slot; a second detach does nothing more.
            target.setOnTouchListener(null);
            target = null;
        }
        detector = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Refused touches are not fed to the detector either, so they count toward no long press
        // or double tap.
        if (detector == null || !accepts(event)) {
            return false;
        }
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                listener.onHandleTouch(downX, downY);
                break;
            case MotionEvent.ACTION_UP:
                // A one-finger gesture moves without scaling.
                listener.onGestureEnd(event.getX(), event.getY(), 1.0f, 1.0f);
                listener.onTouchUp();
                break;
            default:
                break;
        }
        // Always false, so the render view still handles the event itself.
        return false;
    }
}
