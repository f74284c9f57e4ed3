package pu.pdf.doc.share.ui.widgets.view.gesture;

/**
 * Told the drags, flings and pinches a touch handler recognised.
 */
public interface GestureListener {
    /** Moved by dx, dy px since the last call. */
    void onDrag(float dx, float dy);

    /** Lifted at startX, startY moving at velocityX, velocityY px/s. */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /** Scaled by scaleFactor around focusX, focusY. */
    void onScale(float scaleFactor, float focusX, float focusY);
}
