package pu.pdf.doc.viewer.reader.gesture;

/**
 * Gestures an annotation editor reacts to, reported by a Detector attached while it edits.
 */
public interface GestureListener {
    void onLongPress();

    void onDoubleTap();

    void onTouchUp();

    void onHandleTouch(float x, float y);

    void onGestureEnd(float x, float y, float scaleX, float scaleY);

    /**
     * Turns touches into the listener's gestures from attach until detach.
     */
    interface Detector {
        void attach();

        void detach();
    }
}
