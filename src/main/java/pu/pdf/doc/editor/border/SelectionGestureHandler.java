/*
 * Turns touch gestures over a text editor's cursor box into drags of three kinds, each reported to
 * a GestureListener: moving the caret along the start quad, dragging a handle of a snapshot box
 * (scale or rotate), or translating that snapshot. The first onScroll of a gesture calls
 * beginGesture, which sets exactly one of dragMode, draggingCursor or draggingSelection; later
 * onScroll calls route by that flag, and onTouchEvent ends the drag, notifies the listener and
 * clears the flags. The selection field holds a copy of the controller's cursor box taken at
 * gesture start, so edits apply to the copy until the listener is told. onLongPress can also start
 * a caret drag.
 */
package pu.pdf.doc.editor.border;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.base.color.Logger2;

import cn.norvavio.moffice.pdf.core.d.RectInfo;

import app.graphics.MatrixUtils;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.GestureHandler;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionBox;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class SelectionGestureHandler implements GestureHandler {
    /**
     * Touch tolerance around handle corners, 10 dp in pixels; at 3 px per dp it is 30 px.
     */
    private static final float hitRadius;

    private boolean draggingSelection;
    private boolean draggingCursor;
    private TextEditor controller;

    private final SelectionBox selection;
    private PointF anchorPoint = new PointF();
    /**
     * Handle hit by the last onTouchUp, with the same codes as dragMode; getTouchPoint reads it
     * and onTouchEvent clears it.
     */
    private int hitArea;
    /**
     * 0 means no handle drag, 1 the start-side handle (scales the snapshot), 2 the end-side handle
     * (rotates it); isEnabled is true for any nonzero value.
     */
    private int dragMode;
    /**
     * Makes beginGesture run only once per gesture; onTouchEvent clears it so the next gesture
     * decides again.
     */
    private boolean scrollStarted = false;

    private GestureListener listener;

    static {
        hitRadius = ScreenInfo.getPxPerDp() * 10.f;
    }

    public SelectionGestureHandler(TextEditor controller) {
        this.controller = controller;
        selection = new SelectionBox();
    }

    @Override
    public boolean isEnabled() {
        return dragMode != 0;
    }

    @Override
    public boolean isDragging() {
        return draggingCursor;
    }

    @Override
    public boolean isLocked() {
        return draggingSelection;
    }

    @Override
    public SelectionBox getSelectionBox() {
        return selection;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Swallows the fling while any drag is active, so a drag never also triggers a fling.
        return isEnabled() || isDragging() || isLocked();
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {
        // Records which handle, if any, lies under the lift point, and claims the event when it is
        // a handle or falls inside the cursor box's end quad.
        hitArea = hitTestHandle(ev.getX(), ev.getY());
        if(hitArea != 0) {
            return true;
        }
        SelectionBox selectionBox = controller.getCursorBox();
        if(selectionBox != null) {
            return selectionBox.getEndQuad().contains(ev.getX(), ev.getY());
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press can start a caret drag only when nothing is being dragged and the
        // controller is in state 2.
        if(isDragging() || isEnabled() || isLocked()) return;

        if(controller.getState() != 2) return;

        SelectionBox selectionBox = controller.getCursorBox();

        // Inside the start quad, the caret jumps to the press point and a caret drag begins, so
        // later scrolls go to updateDrag.
        if(selectionBox.getStartQuad().contains(e.getX(), e.getY())) {
            controller.moveCursor(e.getX(), e.getY());
            draggingSelection = true;
            beginDrag(e.getX(), e.getY());
        }

        controller.onFocusLost();
    }

    @Override
    public PointF getTouchPoint() {
        // Returns the shared anchorPoint, which callers should not keep, since onTouchEvent zeroes
        // it; in handle-drag modes it follows the snapshot's end quad, otherwise the live cursor
        // box for the handle hit on lift.
        if(isEnabled() || hitArea != 0) {
            if(dragMode == 1 || dragMode == 2) {
                updateMidpoint(selection.getEndQuad(), dragMode);
            } else {
                if(hitArea != 0){
                    updateMidpoint(controller.getCursorBox().getEndQuad(), hitArea);
                }
            }

            return anchorPoint;
        }

        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = false;
        // Resets per-gesture touch state before ending whichever drag is active; at most one
        // branch below runs.
        hitArea = 0;
        anchorPoint.set(0,0);
        scrollStarted = false;

        // The listener is told of a handle drag's end only when the snapshot is valid. Otherwise
        // the box and edge checks run next.
        if(isEnabled() && selection.isValid()) {
            endCursorDrag();
            consume = true;
        } else if(draggingCursor) {
            endCaretDrag();
            consume = true;
        } else if(draggingSelection) {
            draggingSelection = false;
            if(listener != null) {
                listener.onPointMoved(ev.getX(), ev.getY());
            }
            consume = true;
        }
        dragMode = 0;
        return consume;
    }

    /**
     * 滚动手势起始, 确定本次拖动的目标.
     */
    private void beginGesture(MotionEvent e1, MotionEvent e2, float offsetX, float offsetY) {

        // 如果正在拖动, 则返回
        if (isEnabled() || isDragging() || draggingSelection) return;

        // A press on the selection edge outside state 1 starts a caret drag and skips the snapshot
        // entirely.
        if (controller.getState() != 1 && controller.isOnSelectionEdge(e1.getX(), e1.getY())) {
            draggingSelection = true;
            beginDrag(e1.getX(), e1.getY());
            return;
        }
        Logger2.d("selection", "" + controller.getCursorBox().getStartQuad().getRect());
        // Snapshot taken before the hit test, so a handle drag or translation edits this copy and
        // not the controller's box.
        selection.copyFrom(controller.getCursorBox());
        dragMode = hitTestHandle(e1.getX(), e1.getY());
        // Only in state 1, and only when no handle was hit, can a press inside the box start a
        // translation.
        if (!isEnabled() && controller.getState() == 1) {
            draggingCursor = hitTestSelection(e1.getX(), e1.getY());
        }
        // With no drag chosen the snapshot is discarded, so isValid stays false and onTouchEvent
        // reports nothing.
        if (!isDragging() && !isEnabled()) {
            selection.reset();
        }
    }

    /**
     * 扫描拖动事件
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float offsetX, float offsetY) {
        // The first scroll event carries e1, the gesture's down event, which beginGesture uses to
        // pick the target.
        if(!scrollStarted) {
            scrollStarted = true;
            beginGesture(e1, e2, offsetX, offsetY);
        }

        if(isEnabled()) {
            dragCursor(e2);
            return true;
        } else if(draggingCursor) {
            this.scrollSelection(e1,e2,offsetX,offsetY);
            return true;
        } else if(draggingSelection) {
            updateDrag(e2.getX(), e2.getY());
            return true;
        }
        return false;
    }

    @Override
    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the start corner before the end corner, so a point within hitRadius of both reports
     * 1; every hit also logs an analytics event.
     */
    public int hitTestHandle(float x, float y) {
        Quad quad = controller.getCursorBox().getEndQuad();
        if(quad.isNearStart(x, y, hitRadius)) {
            EventTracker.getInstance().trackEditTextEditModeAdjust(132);
            return 1;
        }
        if(quad.isNearEnd(x, y, hitRadius)) {
            EventTracker.getInstance().trackEditTextEditModeAdjust(132);
            return 2;
        }
        return 0;
    }

    /**
     * In state 1 the end quad counts as well as the start quad.
     */
    public boolean hitTestSelection(float x, float y) {
        SelectionBox box = controller.getCursorBox();
        boolean hit= box.getStartQuad().contains(x, y);
        if (!hit && controller.getState() == 1)
            hit = box.getEndQuad().contains(x, y);
        if (hit) EventTracker.getInstance().trackEditTextEditModeAdjust(131);
        return hit;
    }

    private void updateMidpoint(Quad quad, int dragMode) {
        if(anchorPoint == null) {
            return;
        }
        if(dragMode == 1) {
            // Midpoint of the a–d edge; for a at (0,0) and d at (0,20) the anchor is (0,10).
            anchorPoint.x = (quad.a.x + quad.d.x) / 2.f;
            anchorPoint.y = (quad.a.y + quad.d.y) / 2.f;
        } else if(dragMode == 2) {
            anchorPoint.x = (quad.b.x + quad.c.x) / 2.f;
            anchorPoint.y = (quad.b.y + quad.c.y) / 2.f;
        }
    }

    private void beginDrag(float x,float y) {
        SelectionBox selection = controller.getCursorBox();
        Quad line = selection.getStartQuad();
        float buffer = ScreenInfo.getPxPerDp() * 4.f;
        // Snaps the press point onto the start quad with a 4 dp buffer, and reports both the
        // snapped and the raw point.
        float[] pt = line.nearestPoint(x, y, buffer);
        if(listener != null) {
            listener.onRectChanged(pt[0], pt[1], x, y);
        }
    }


    private void updateDrag(float x, float y) {
        // Measures against a separate Quad filled from the start quad, so the moveCursor call
        // below does not change the quad being measured.
        Quad line = new Quad();
        line.set(controller.getCursorBox().getStartQuad());
        float buffer = ScreenInfo.getPxPerDp() * 4.f;
        float[] pt = line.nearestPoint(x, y, buffer);
        controller.moveCursor(pt[0], pt[1]);
        if(listener != null) {
            listener.onRegionChanged(pt[0], pt[1], x, y);
        }
    }

    private void dragCursor(MotionEvent e) {
        PDFRenderView render = ReaderHostManager.getInstance().getHost().getRenderView();
        // Distance handed to scale and rotate; it grows with the zoom, e.g. 100 at zoom 2.
        float dis = render.getReadMgrExpand().getZoom() * 50.f;
        RectInfo rectInfo = SelectionHelper.getItem(render, controller.getCursorOffset());
        if (rectInfo == null || rectInfo.getBounds() == null) {
            return;
        }
        RectF rect = rectInfo.getBounds();
        float x = e.getX();
        float y = e.getY();
        // Clamps the finger into the bounds of the block at the cursor offset; with left 20 and x
        // 5, x becomes 20.
        if (x < rect.left) x = rect.left;
        else if (x > rect.right) x = rect.right;
        if (y < rect.top) y = rect.top;
        else if (y > rect.bottom) y = rect.bottom;

        if(dragMode == 1) {
            selection.scale(x, y,dis);
        } else if(dragMode == 2) {
            selection.rotate(x, y,dis);
        }

        if(listener != null) {
            listener.onHandleDrag(selection.getStartQuad(), dragMode, e);
        }
    }

    private void endCursorDrag() {
        if (listener != null) {
            listener.onBoxChanged(selection.getStartQuad());
        }
        dragMode = 0;
        selection.reset();
    }

    private void endCaretDrag() {
        if(listener != null) {
            listener.onBoxReleased(selection.getStartQuad());
        }

        selection.reset();
        draggingCursor = false;
    }

    private void scrollSelection(MotionEvent e1, MotionEvent e2, float offsetX, float offsetY) {
        if (ReaderHostManager.getInstance() == null
                || !ReaderHostManager.getInstance().hasAnnotationView()) {
            return;
        }
        // The scroll offsets are negated before clamping, so a positive offset moves the box
        // toward smaller coordinates.
        float[] result = clampDelta(-offsetX, -offsetY);
        // A fully clamped move, or a missing block, yields zero and skips both the translate and
        // the listener call.
        if (MatrixUtils.nearlyEqual(result[0], 0) && MatrixUtils.nearlyEqual(result[1], 0)) {
            return;
        }
        selection.translate(result[0], result[1]);
        if (listener != null) {
            listener.onBoxTouched(selection.getStartQuad(), e2);
        }
    }

    /**
     * 检查图形边界
     */
    private float[] clampDelta(float dx, float dy) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(selection);
        // Zero input and a missing block both return {0,0}.
        if (MatrixUtils.nearlyEqual(dx, 0) && MatrixUtils.nearlyEqual(dy, 0)) {
            return new float[2];
        }
        RectInfo cursorPageTextBlocks = SelectionHelper.getItem(ReaderHostManager.getInstance().getHost().getRenderView(), controller.getCursorOffset());
        if (cursorPageTextBlocks == null || cursorPageTextBlocks.getBounds() == null) {
            return new float[2];
        }
        RectF rect = selection.getStartQuad().getRect();
        RectF box = cursorPageTextBlocks.getBounds();
        // Limits each axis so the snapshot's rect stays inside the block bounds; with rect.left
        // 30, box.left 10 and dx −50, dx becomes −20.
        if (rect.left + dx < box.left) {
            dx = box.left - rect.left;
        } else if (rect.right + dx > box.right) {
            dx = box.right - rect.right;
        }
        if (rect.top + dy < box.top) {
            dy = box.top - rect.top;
        } else if (rect.bottom + dy > box.bottom) {
            dy = box.bottom - rect.bottom;
        }
        return new float[]{dx, dy};
    }
}
