/*
 * Lets a caller claim a touch event; returning true marks it as consumed.
 */
package pu.pdf.doc.viewer.gesture;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean intercept(MotionEvent event);
}
