package pu.pdf.doc.viewer.annotation.editing;

import android.view.MotionEvent;

import pu.pdf.doc.viewer.reader.gesture.GestureListener;

/**
 * The finger detector limited to stylus touches, for stylus input mode.
 */
public class StylusGestureDetector extends FingerGestureDetector {
    public StylusGestureDetector(GestureListener listener) {
        super(listener);
    }

    @Override
    protected boolean accepts(MotionEvent event) {
        return event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS;
    }
}
