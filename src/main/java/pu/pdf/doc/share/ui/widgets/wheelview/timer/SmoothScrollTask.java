/*
 * Timer step for the inertial scroll after a fling. Each run moves the wheel by a hundredth of the
 * current velocity, brings the velocity 20 closer to zero and requests a redraw. At 20 or less it
 * posts code 2000, which WheelMessageHandler turns into smoothScroll(FLING).
 */
package pu.pdf.doc.share.ui.widgets.wheelview.timer;

import java.util.TimerTask;

import pu.pdf.doc.share.ui.widgets.wheelview.PDFWheelView;

/**
 * Smooth scrolling task
 */
public final class SmoothScrollTask extends TimerTask {
    private final PDFWheelView wheelView;
    private final float initialVelocity;
    private float velocity;

    public SmoothScrollTask(PDFWheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run; the start velocity is clamped to ±2000, so 3000
        // becomes 2000, moves 20 on the first run and stops after about 100 runs.
        if (velocity == Integer.MAX_VALUE) velocity = Math.abs(initialVelocity) > 2000F ?
                initialVelocity > 0.0F ? 2000F : -2000F : initialVelocity;
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            this.wheelView.cancelScroll();
            // scrolling finished, let the handler align the wheel
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        int velocityStep = (int) (velocity / 100F);
        PDFWheelView view = wheelView;
        // A positive velocity lowers totalScrollY; a negative one raises it.
        view.setTotalScrollY(view.getTotalScrollY() - velocityStep);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float bottomDistance = (-wheelView.getInitPosition()) * itemHeight;
            float topDistance = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, the limit becomes the position before this step, so
            // the step is undone and velocity set to ±40, which the decrement leaves at ±20 and
            // ends the scroll next run.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < bottomDistance)
                bottomDistance = wheelView.getTotalScrollY() + velocityStep;
            else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > topDistance)
                topDistance = wheelView.getTotalScrollY() + velocityStep;

            if (wheelView.getTotalScrollY() <= bottomDistance) {
                velocity = 40F;
                wheelView.setTotalScrollY((int) bottomDistance);
            } else if (wheelView.getTotalScrollY() >= topDistance) {
                wheelView.setTotalScrollY((int) topDistance);
                velocity = -40F;
            }
        }
        if (velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;
        // redraw
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
