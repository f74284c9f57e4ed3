package pu.pdf.doc.editor.picture;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.gesture.GestureListenerAdapter;
import pu.pdf.doc.viewer.gesture.ScaleDetector;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.select.SelectParams;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;

/**
 * Drives the picture editor from viewer gestures; pressedIndex holds the handle from the last tap
 * (-1 for none) until the next touch event resets it.
 */
public class PictureGestureHandler extends GestureListenerAdapter {
    private PDFRenderView renderView;
    private SelectionOverlay editor;
    private int pressedIndex = -1;

    private RectF hitRect = new RectF();

    public PictureGestureHandler(PDFRenderView pdfRenderView_Logic, SelectionOverlay pictureEditorView) {
        this.renderView = pdfRenderView_Logic;
        this.editor = pictureEditorView;
    }

    // Returns the index of the handle under the point, the handle count for the rotate anchor, or -1.
    private int findHandleAt(float x, float y) {
        PointF[] handles = editor.getHandlePoints();
        if (handles == null) {
            return -1;
        }

        // The hit zone is three handle radii on each side, so a radius of 10 gives a 60 by 60
        // square around each handle.
        float hitR = editor.getHandleRadius() * 3f;
        for (int i = 0; i < handles.length; i++) {
            if (hitsHandle(x, y, handles[i], hitR)) {
                return i;
            }
        }

        // The rotate anchor is tried only after every handle misses, so a handle wins where the
        // two zones overlap.
        PointF topMid = editor.getRotateAnchor();
        if (topMid != null && hitsHandle(x, y, topMid, hitR)) {
            return handles.length;
        }

        return -1;
    }

    private SelectParams selectAt(float x, float y) {
        RectF pageBounds = new RectF();
        if (renderView.getReadMgrExpand().getPrimaryHelper().isRectVisible(x, y, pageBounds)) {
            PageItem pageItem = renderView.getReadMgrExpand().getPrimaryHelper().getPageAt(x, y);
            if (pageItem == null) return null;
            float[] pagePoint = renderView.getReadMgrExpand().getPrimaryHelper().getPageOffset(pageItem, x, y);
            return new SelectParams(pageItem, pagePoint, pageBounds);
        }
        return null;
    }

    // Signed angle in degrees between the two points as seen from the selection centre.
    private double computeAngle(float px1, float py1, float px2, float py2) {
        RectF bbox = editor.getSelectionBounds();
        float cx = bbox.centerX();
        float cy = bbox.centerY();

        float v0x = cx - px1;
        float v0y = cy - py1;
        float v1x = cx - px2;
        float v1y = cy - py2;

        double dot = v0x * v1x + v0y * v1y;
        double mag0 = Math.sqrt(v0x * v0x + v0y * v0y);
        double mag1 = Math.sqrt(v1x * v1x + v1y * v1y);
        // Clamping keeps rounding error from pushing the ratio past ±1, where acos would return
        // NaN.
        double cosTheta = Math.max(-1.0, Math.min(1.0, dot / (mag0 * mag1)));
        double angle = Math.acos(cosTheta);

        // Truncation to int turns any cross value between -1 and 1 into 0, and 0 takes the
        // negative-angle branch.
        int cross = crossProduct(v0x, v0y, px2 - cx, py2 - cy);
        return cross < 0 ? 0 + Math.toDegrees(angle) : 0 - Math.toDegrees(angle);
    }

    private boolean hitsHandle(float px, float py, PointF center, float radius) {
        // The hit test is a square, not a circle, and a zero radius gives an empty rect that
        // contains nothing.
        hitRect.set(center.x, center.y, center.x, center.y);
        hitRect.inset(-radius, -radius);
        return hitRect.contains(px, py);
    }

    @Override
    public boolean onShowPress(MotionEvent motionEvent) {
        // Clear the current selection in the editor.
        editor.clearSelection();
        return super.onShowPress(motionEvent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() > 1) return super.onSingleTapUp(motionEvent);

        float tapX = motionEvent.getX();
        float tapY = motionEvent.getY();

        // Start resizing or rotating a handle if it was pressed.
        pressedIndex = findHandleAt(tapX, tapY);
        // An index equal to the handle count means the rotate anchor, as findHandleAt returns it.
        if (pressedIndex >= 0) {
            if (pressedIndex >= editor.getHandlePoints().length) {
                EventTracker.getInstance().trackEditGraphAdjust(169);
                editor.beginRotation(true, tapX, tapY);
            } else {
                EventTracker.getInstance().trackEditGraphAdjust(171);
                editor.beginResize(true, pressedIndex);
            }
            return true;
        }

        // Start moving the selection if the tap is within the selection bounds.
        RectF bbox = editor.getSelectionBounds();
        if (bbox != null && bbox.contains(tapX, tapY)) {
            EventTracker.getInstance().trackEditGraphAdjust(170);
            editor.beginMove(true);
            return true;
        }

        // Clear selection if the tap is outside the selection area.
        editor.clearSelection();
        return super.onSingleTapUp(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float deltaX, float deltaY) {
        // Scrolls are consumed while the editor is active, so the page does not scroll under an
        // edit.
        return editor.isActive();
    }

    @Override
    public boolean onLongPress(MotionEvent motionEvent) {
        // Handle long press the same way as a double-tap.
        return onDoubleTapEvent(motionEvent);
    }

    @Override
    public boolean onScaleEnd(ScaleDetector scaleDetector) {
        // Clear the selection when the scale gesture ends.
        editor.clearSelection();
        return super.onScaleEnd(scaleDetector);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // If multiple pointers are involved, use default behavior and clear selection.
        if (e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
            if (editor.isRotating()) {
                // Calculate the rotation angle when dragging a rotation handle.
                double angle = computeAngle(e1.getX(), e1.getY(), e2.getX(), e2.getY());
                // The cast truncates toward zero, so 12.9 degrees becomes 12.
                editor.setRotationPivot((int) angle, e2.getX(), e2.getY());
            } else if (editor.isMoving()) {
                // Move the selected item.
                editor.moveSelection(velocityX, velocityY);
            } else if (editor.isResizing() && pressedIndex >= 0) {
                // Resize the selected item by the pressed handle.
                editor.resizeHandle(pressedIndex, velocityX, velocityY);
            }
            return editor.isActive(); // Return whether the editor is still active.
        }
        // If multiple pointers are used, call the parent method and clear selection.
        editor.clearSelection();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // Select the item at the tapped location and apply new parameters.
        SelectParams params = selectAt(motionEvent.getX(), motionEvent.getY());
        // The params are null when the point is on no page, and that null is passed on as is.
        editor.setSelection(params);
        return true; // Indicate that the event was handled.
    }

    // Function to calculate the cross product of two vectors.
    private int crossProduct(double ax, double ay, double bx, double by) {
        return (int) (ax * by - ay * bx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        pressedIndex = -1; // Reset the pressed handle index.

        // Return whether the editor is active or the gesture is finished.
        return editor.isActive() | editor.finishGesture();
    }
}
