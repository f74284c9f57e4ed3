/*
 * Timer step that moves the wheel by a fixed offset in shrinking increments and then posts code
 * 3000, which WheelMessageHandler maps to onItemSelected. Each run moves a tenth of what is left;
 * a non-loop wheel stops early at the first or last item.
 */
package pu.pdf.doc.share.ui.widgets.wheelview.timer;

import java.util.TimerTask;

import pu.pdf.doc.share.ui.widgets.wheelview.PDFWheelView;

/**
 * 快滑的定时器task
 */
public final class FlingScrollTask extends TimerTask {

    private final PDFWheelView wheelView;
    private int step;
    private int remainingVelocity;
    private int initialVelocity;

    public FlingScrollTask(PDFWheelView wheelView, int velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks the first run, when run copies the initial offset in.
        remainingVelocity = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingVelocity == Integer.MAX_VALUE)
            remainingVelocity = initialVelocity;
        step = (int) (0.1F * remainingVelocity);
        if (step == 0)
            step = remainingVelocity >= 0 ? 1 : -1;
        if (Math.abs(remainingVelocity) <= 1) {
            wheelView.cancelScroll();
            // scrolling finished, notify the selection
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // Item 0 sits at -initPosition*itemHeight and the last item at
                // (count-1-initPosition)*itemHeight; the step is undone so the wheel stays between
                // them.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelScroll();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            // redraw
            wheelView.getHandler().sendEmptyMessage(1000);
            remainingVelocity -= step;
        }
    }
}
