package pu.pdf.doc.share.ui.widgets.view.gesture;

import android.view.MotionEvent;

/**
 * Reads the parts packed in a MotionEvent's action.
 */
public class MotionEventHelper {

    /** Index of the pointer that went down or up, from an ACTION_POINTER_DOWN/UP action. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
