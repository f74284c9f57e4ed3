/*
 * Forwards each fling's vertical velocity to the wheel's startFling and ignores the horizontal
 * velocity and both events; returning true marks the fling as consumed.
 */
package pu.pdf.doc.share.ui.widgets.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import pu.pdf.doc.share.ui.widgets.wheelview.PDFWheelView;

/**
 * 快速滑动的手势监听
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PDFWheelView wheelView;

    public FlingGestureListener(PDFWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                 float velocityX, float velocityY) {
        wheelView.startFling(velocityY);
        return true;
    }
}
