package pu.pdf.doc.viewer.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.select.TextPosition;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.handle.HandleDrawer;
import pu.pdf.doc.viewer.reader.controller.select.handle.SimpleHandleDrawer;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;

/**
 * The two handles of a text selection. A touch that starts on a handle drags that end of the
 * selection; the menu is hidden while dragging and shown again when the finger lifts.
 */
public class HandleSelectController extends AbstractSelectController implements HandleDrawer.HandleListener {
    private final HandleDrawer handleDrawer;
    private final TextMarkupSelectionController selectionHelper = new TextMarkupSelectionController();
    private boolean handlesVisible = false;
    /**
     * 0: no handle, 1: the start handle, 2: the end handle.
     */
    private int draggingHandle = 0;
    private final Point lastPoint = new Point();

    public HandleSelectController(int type, PDFRenderView_Logic renderLogic) {
        super(type, renderLogic);
        this.handleDrawer = new SimpleHandleDrawer(renderLogic, this);
        // hidden until a selection exists (DecorHost shows it when the selection changes)
        setVisible(false);
    }

    public void setHandlesVisible(boolean visible) {
        this.handlesVisible = visible;
        renderLogic.invalidate();
    }

    /**
     * The menu helper's canEdit dismisses any popup menu (see PdfMenuBridge).
     */
    protected void hideMenu() {
        renderLogic.getMenuUtil().canEdit();
    }

    /**
     * The menu helper's reset shows the selection menu again (see PdfMenuBridge).
     */
    protected void showMenu() {
        renderLogic.getMenuUtil().reset();
    }

    private boolean hasSelection() {
        SelectionHighlighter selection = renderLogic.getSelection();
        return selection != null && selection.hasContent();
    }

    private int hitHandle(float x, float y) {
        float slop = HandleDrawer.getHandleSize(false);
        RectF start = new RectF(handleDrawer.getRect(true));
        start.inset(-slop, -slop);
        start.bottom += handleDrawer.getHandleLength();
        if (start.contains(x, y)) {
            return 1;
        }
        RectF end = new RectF(handleDrawer.getRect(false));
        end.inset(-slop, -slop);
        end.bottom += handleDrawer.getHandleLength();
        if (end.contains(x, y)) {
            return 2;
        }
        return 0;
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        if (handlesVisible && hasSelection()) {
            handleDrawer.draw(canvas, rect);
        }
    }

    @Override
    public boolean acceptsDown(MotionEvent event) {
        if (!isEnabled() || !handlesVisible || !hasSelection()) {
            return false;
        }
        draggingHandle = hitHandle(event.getX(), event.getY());
        return draggingHandle != 0;
    }

    /**
     * Whether the point is on one of the visible handles of the current selection.
     */
    public boolean isInside(int x, int y) {
        return handlesVisible && hasSelection() && hitHandle(x, y) != 0;
    }

    /**
     * Runs a touch through the handle drag: a stream is taken only when it goes down on a handle.
     */
    public boolean acceptsTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !acceptsDown(event)) {
            return false;
        }
        return onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set((int) event.getX(), (int) event.getY());
                hideMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                lastPoint.set((int) event.getX(), (int) event.getY());
                autoScrollAt(lastPoint.x, lastPoint.y);
                startPeriodic();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPeriodic();
                onPeriodicTick();
                draggingHandle = 0;
                selectionHelper.hideMagnifier();
                updateImmediately();
                showMenu();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPeriodicTick() {
        if (draggingHandle == 0) {
            return;
        }
        SelectionHighlighter selection = renderLogic.getSelection();
        TextPosition[] positions = selectionHelper.getCharPositions(lastPoint.x, lastPoint.y, true);
        if (selection == null || !selectionHelper.isValid(positions)) {
            return;
        }
        if (draggingHandle == 1) {
            selection.updateStart(positions[0]);
        } else {
            selection.updateEnd(positions[1]);
        }
        requestRefresh();
    }

    @Override
    protected void refresh() {
        renderLogic.invalidate();
    }

    @Override
    public void reset2() {
        cancelPeriodic();
        cancelThrottle();
        draggingHandle = 0;
        selectionHelper.hideMagnifier();
    }

    @Override
    public void onHandleMoved() {
        requestRefresh();
    }
}
