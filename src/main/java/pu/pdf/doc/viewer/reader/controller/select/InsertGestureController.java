/*
 * Turns a press and drag on page text into an insert selection. onDown starts the insert at the
 * touched characters. ACTION_DOWN records the down point, and moves past the drag margin extend
 * the selection. The selection is moved on periodic ticks toward the last touch point, not on
 * every move. A periodic update starts when the finger has gone more than 8 px from the last
 * anchor. Up or cancel cancels the periodic update, hides the magnifier and, if an insert began,
 * resets the selection menu.
 */
package pu.pdf.doc.viewer.reader.controller.select;

import android.graphics.Point;
import android.view.MotionEvent;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.MotionEventUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

/**
 * 基础插入
 */
public class InsertGestureController extends AbstractSelectController {
    protected final static boolean isDebug = BuildFlags.ENABLE_LOG;
    /**
     * Set when an insert begins, so the finishing step only runs the menu reset for gestures that
     * really started.
     */
    private boolean finishPending = false;
    private boolean moved = false;
    private Point lastPoint = new Point();
    private boolean selecting = false;
    private Point downPoint = new Point();
    private boolean dragStarted = false;
    protected TextMarkupSelectionController gestureHelper = null;

    public InsertGestureController(int type, PDFRenderView_Logic renderLogic) {
        super(type, renderLogic);
        this.gestureHelper = new TextMarkupSelectionController();
    }

    /**
     * Cancels ticks first, then pushes one last update so the final touch point is applied before
     * the magnifier is hidden.
     */
    private void finishGestureState() {
        cancelPeriodic();
        updateImmediately();
        resetGesture();
        if (finishPending) {
            finishPending = false;
            logFinishGesture();
            // the selection stays; its menu (copy, highlight...) is shown, as on a handle's release
            renderLogic.getMenuUtil().reset();
        }
    }

    private void resetGesture() {
        gestureHelper.hideMagnifier();
    }

    /**
     * 设置开始标示
     * We only perform a selection if user does move by some margin.
     */
    private boolean isDragStarted(float x, float y) {
        if (dragStarted) {
            return true;
        }
        // Once past the moving margin, the flag stays set until finishSelect or the next
        // ACTION_DOWN.
        if (MotionEventUtils.isMoving(downPoint, x, y)) {
            dragStarted = true;
        }
        return dragStarted;
    }

    private void rememberPoint(int x, int y) {
        lastPoint.set(x, y);
    }

    private void moveSelection(int x, int y) {
        // Passes the down point each time, so the selection is measured from where the press
        // began.
        gestureHelper.setTouchPoint(downPoint);
        gestureHelper.moveSelectionTo(x, y, true);
    }

    /**
     * 是否拖拽
     */
    public boolean isSelecting() {
        return selecting;
    }

    protected boolean startSelect(MotionEvent e) {
        TextPosition[] chars = gestureHelper.getCharPositions(e.getX(), e.getY(), false);
        // Does nothing when no valid characters are under the touch, leaving selecting false so a
        // later move can retry.
        if (!gestureHelper.isValid(chars)) {
            return false;
        }
        selecting = true;
        beginGesture(e, chars, null);
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Disabled in read-mode state four whatever the base class says.
        return !ReadModeManager.getInstance().isStateFour() && super.isEnabled();
    }

    private float lastX = 0.0f;
    private float lastY = 0.0f;

    @Override
    public boolean onDown(MotionEvent e) {
        // Ignores touches until a document is loaded, but still reports them handled.
        if (e == null || !DocumentManager.getInstance().isLoaded()) {
            return false;
        }
        startSelect(e);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getActionMasked();
        // Resets per-gesture flags and returns without passing the down to the gesture detector.
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            dragStarted = false;
            downPoint.set(x, y);
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //结束选中
                finishSelect();
                break;
            case MotionEvent.ACTION_MOVE: {
                //设置开始标识
                if (!isDragStarted(x, y)) {
                    // Moves inside the margin are consumed so they don't scroll or select.
                    return true;
                }
                //开始选取
                if (!selecting) {
                    // The first move past the margin tries to start the selection; the move is
                    // consumed whether or not it succeeds.
                    if (startSelect(event)) {
                        return true;
                    }
                    return true;
                }
                //位置还未初始化
                if (lastX == 0 && lastY == 0) {
                    lastX = x;
                    lastY = y;
                }
                moved = true;
                autoScrollAt(x, y);
                rememberPoint(x, y);
                //如果移动的距离超过 8  就做一次批量更新
                if (Math.abs(lastX - x) > 8 || Math.abs(lastY - y) > 8) {
                    startPeriodic();
                    lastX = x;
                    lastY = y;
                }
                break;
            }
        }
        return true;
    }

    private void finishSelect() {

        dragStarted = false;
        //让有选中标记，失效
        downPoint.set(0, 0);
        selecting = false;
        finishGestureState();
        moved = false;
        lastX = 0.0f;
        lastY = 0.0f;
    }

    @Override
    protected void refresh() {
        if (moved) {
        }
    }

    @Override
    public void reset2() {
        // Stops pending ticks and throttled work and hides the magnifier, but leaves the flags and
        // the selection as they are.
        cancelPeriodic();
        cancelThrottle();
        resetGesture();
    }

    @Override
    protected void onPeriodicTick() {
        // Each tick moves the selection to the most recent touch point stored by rememberPoint.
        moveSelection(lastPoint.x, lastPoint.y);
    }

    protected void logFinishGesture() {
        if (isDebug) {
            Logger2.debug("BaseInsertController", "doFinishGesture ");
        }
    }

    /**
     * Starts an insert gesture at the touched characters.
     */
    protected void beginGesture(MotionEvent e, TextPosition[] chars, PDFAnnotation annot) {
        // Switches to fit-width before the insert starts.
        ViewerStateManager.getInstance().setFitWidth(true);
        finishPending = true;
        gestureHelper.startInsert(chars, isAnnotationMode());
        // Draws the new insert point at once rather than waiting for the first periodic tick.
        updateImmediately();
        rememberPoint((int) e.getX(), (int) e.getY());
    }

    protected boolean isAnnotationMode() {
        return false;
    }
}
