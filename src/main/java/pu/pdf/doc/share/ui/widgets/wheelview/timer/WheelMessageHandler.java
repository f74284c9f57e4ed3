/*
 * Turns the codes posted by the scroll tasks into wheel actions on this handler's thread: 1000
 * redraws, 2000 starts the alignment scroll after inertia, and 3000 reports the selected item;
 * other codes are ignored.
 */
package pu.pdf.doc.share.ui.widgets.wheelview.timer;

import android.os.Handler;
import android.os.Message;

import pu.pdf.doc.share.ui.widgets.wheelview.PDFWheelView;

/**
 * Wheel message handler
 */
public final class WheelMessageHandler extends Handler {
    private final PDFWheelView wheelView;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     */
    public WheelMessageHandler(PDFWheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // redraw
            case 1000:
                wheelView.invalidate();
                break;

            // inertial scrolling finished
            case 2000:
                wheelView.smoothScroll(PDFWheelView.ScrollAction.FLING);
                break;

            // offset scrolling finished
            case 3000:
                wheelView.onItemSelected();
                break;
        }
    }
}
