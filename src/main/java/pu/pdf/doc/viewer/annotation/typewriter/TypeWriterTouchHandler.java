/*
 * Turns long-press, scroll and touch-end events into edits of the text box's frame. A gesture
 * starts by copying the editor's current box into a private SelectionBox and checking whether the
 * press is near a corner (scale or rotate) or on the box (move). Scroll events then change that
 * copy, with moves clamped to the page bounds. At the end event the copy goes to the listener,
 * onBoxChanged for corner drags and onBoxReleased for moves, and is then reset; mode and moved are
 * the state the editor reads as isFocused and hasSelection.
 */
package pu.pdf.doc.viewer.annotation.typewriter;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.selection.GestureHandler;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionBox;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import app.graphics.MatrixUtils;

/**
 * 文字编辑区的手势处理
 */
public class TypeWriterTouchHandler implements GestureHandler {

    /**
     * These values are both hitTestMode's result and the handle id passed to onHandleDrag.
     */
    private static final int MODE_DISABLED = 0;
    private static final int MODE_DRAGGING_CORNER_ONE = 1;
    private static final int MODE_DRAGGING_CORNER_TWO = 2;
    /**
     * Corner hit tolerance of 10 dp, converted to pixels.
     */
    private static final float MARGIN = ScreenInfo.getPxPerDp() * 10.0f;

    private GestureListener listener;
    private TypeWriterEditor owner;
    private int mode;
    /**
     * True while a whole-box move is armed; the editor reads it as hasSelection.
     */
    private boolean moved;
    /**
     * Working copy of the editor's box, filled on long press or touch up and reset after each
     * gesture.
     */
    private final SelectionBox session;

    public TypeWriterTouchHandler(TypeWriterEditor editor) {
        this.owner = editor;
        this.session = new SelectionBox();
    }


    /**
     * Limits a move so the start-quad rect stays inside the page item's bounds. For example, box
     * left 20, page left 10 and dx -15 would give 5 < 10, so dx becomes -10. A near-zero move, a
     * missing render view or a missing page item yields {0, 0}, which onDragged ignores.
     */
    private float[] clampDelta(float dx, float dy) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(this.session);
        if (MatrixUtils.nearlyEqual(dx, 0.0f) && MatrixUtils.nearlyEqual(dy, 0.0f)) {
            return new float[2];
        }
        if (AnnotationController.getInstance().getRenderView() == null) {
            return new float[2];
        }
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(AnnotationController.getInstance().getRenderView(), this.owner.getCursorOffset());

        if (item == null || item.getBounds() == null) {
            return new float[2];
        }
        RectF elementRect = this.session.getStartQuad().getRect();
        RectF rect = item.getBounds();
        if (elementRect.left + dx < rect.left) {
            dx = rect.left - elementRect.left;
        } else if (elementRect.right + dx > rect.right) {
            dx = rect.right - elementRect.right;
        }
        if (elementRect.top + dy < rect.top) {
            dy = rect.top - elementRect.top;
        } else if (elementRect.bottom + dy > rect.bottom) {
            dy = rect.bottom - elementRect.bottom;
        }
        return new float[]{dx, dy};
    }


    private void onDragTouch(MotionEvent event) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        // Amount passed to scale and rotate: 50 times the scroll manager's bounce ratio.
        float px = renderView.getScrollMgr().getBounceRatio() * 50.0f;
        switch (this.mode) {
            case MODE_DRAGGING_CORNER_ONE:
                this.session.scale(event.getX(), event.getY(), px);
                break;
            case MODE_DRAGGING_CORNER_TWO:
                this.session.rotate(event.getX(), event.getY(), px);
                break;
        }
        if (this.listener != null) {
            this.listener.onHandleDrag(this.session.getStartQuad(), this.mode, event);
        }
    }

    /**
     * Reports the corner-dragged box to the editor, then leaves corner mode and clears the copy.
     */
    private void commitChange() {
        if (this.listener != null) {
            this.listener.onBoxChanged(this.session.getStartQuad());
        }
        this.mode = MODE_DISABLED;
        this.session.reset();
    }

    /**
     * Ends a move. When the working box still equals the editor's box, nothing is reported and
     * false is returned; otherwise onBoxReleased gets the moved quad. Both paths clear moved and
     * the copy.
     */
    private boolean cancelDrag() {
        if (this.owner.getCursorBox().equals(this.session)) {
            this.moved = false;
            this.session.reset();
            return false;
        }
        if (this.listener != null) {
            this.listener.onBoxReleased(this.session.getStartQuad());
        }
        this.moved = false;
        this.session.reset();
        return true;
    }

    private void onDragged(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll distances are the previous position minus the current one, so they are negated to
        // move the box with the finger.
        float[] delta = clampDelta(-distanceX, -distanceY);
        if (MatrixUtils.nearlyEqual(delta[0], 0.0f) && MatrixUtils.nearlyEqual(delta[1], 0.0f)) {
            return;
        }
        this.moved = true;
        this.session.translate(delta[0], delta[1]);
        if (this.listener != null) {
            this.listener.onBoxTouched(this.session.getStartQuad(), e2);
        }
    }

    @Override
    public boolean isDragging() {
        return this.moved;
    }

    @Override
    public boolean isEnabled() {
        return this.mode != MODE_DISABLED;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setGestureListener(GestureListener gestureListener) {
        this.listener = gestureListener;
    }

    @Override
    public SelectionBox getSelectionBox() {
        return this.session;
    }

    @Override
    public PointF getTouchPoint() {
        return null;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.owner.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * 判断当前命中的点的区域
     *
     * @return <p> 0: 代表 落在边框内部或者没有落在任何区域
     * <p> 1: 代表 落在边框左上角
     * <p> 2: 代表 落在边框右下角
     */
    public int hitTestMode(float x, float y) {
        // Start is checked before end, so a point within MARGIN of both corners reports corner
        // one.
        Quad endQuad = this.owner.getCursorBox().getEndQuad();
        float px = MARGIN;
        if (endQuad.isNearStart(x, y, px)) {
            return MODE_DRAGGING_CORNER_ONE;
        }
        if (endQuad.isNearEnd(x, y, px)) {
            return MODE_DRAGGING_CORNER_TWO;
        }
        return MODE_DISABLED;
    }

    /**
     * With editor state 1, only points inside the end quad count; otherwise the box's
     * containsPoint test decides.
     */
    public boolean hitTestAnnotation(float x, float y) {
        SelectionBox cursorBox = this.owner.getCursorBox();
        if (this.owner.getState() == 1) {
            return cursorBox.getEndQuad().contains(x, y);
        }
        return cursorBox.containsPoint(x, y);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Starts a gesture from the editor's current box: a corner press enters scale or rotate
        // mode, a press on the box arms a move, and anything else drops the copy.
        this.session.copyFrom(this.owner.getCursorBox());
        this.mode = hitTestMode(event.getX(), event.getY());
        if (!isEnabled()) {
            this.moved = hitTestAnnotation(event.getX(), event.getY());
            if (!isDragging()) {
                if (!isEnabled() && !isDragging()) {
                    this.session.reset();
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Routes the scroll to a corner drag or a move, or returns false when neither is armed.
        if (isEnabled()) {
            onDragTouch(e2);
            return true;
        } else if (!this.moved) {
            return false;
        } else {
            onDragged(e1, e2, distanceX, distanceY);
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishes a gesture: a valid corner drag is committed, a move ends through cancelDrag,
        // and true is returned when something was committed or reported.
        if (isEnabled() && this.session.isValid()) {
            commitChange();
            return true;
        } else if (!this.moved || !cancelDrag()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Works like onLongPress, except that a move is armed only when the editor's state is 1;
        // returns true when a corner mode or a move is armed.
        this.session.copyFrom(this.owner.getCursorBox());
        this.mode = hitTestMode(event.getX(), event.getY());
        if (!isEnabled() && this.owner.getState() == 1) {
            this.moved = hitTestAnnotation(event.getX(), event.getY());
        }
        if (!isEnabled() && !isDragging()) {
            this.session.reset();
        }
        if (!isEnabled() && !isDragging()) {
            return false;
        }
        return true;
    }
}
