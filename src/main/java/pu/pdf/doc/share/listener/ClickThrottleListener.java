/*
 * Click listener that drops a repeat click on the same view within 500 ms and passes every other
 * click on to onViewClicked.
 */
package pu.pdf.doc.share.listener;

import android.view.View;

public abstract class ClickThrottleListener implements View.OnClickListener {

    private long lastClickTime = -1L;
    private View lastView = null;

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();

        // Dropped clicks do not reset the time: clicks at 1000, 1300 and 1550 ms on one view fire
        // at 1000 and 1550.
        if (Math.abs(currentTime - lastClickTime) < 500L && lastView == v) {
            return;
        }
        lastClickTime = currentTime;
        lastView = v;
        onViewClicked(v);
    }

    protected abstract void onViewClicked(View v);
}
