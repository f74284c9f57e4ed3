/*
 * Gesture handler that lets a typewriter editor's box be dragged after a long press, or its cursor
 * be moved by panning from the selection edge. A long press copies the editor's cursor box into a
 * private SelectionBox, and drag mode starts only if the press falls inside that copy. Later
 * scrolls translate the copy, clamped to the bounds of the item at the cursor, and report each
 * step to the listener. onTouchEvent ends the gesture: it clears the per-gesture flags and, if the
 * copy moved, reports the final quad and clears the editor's selection.
 */
package pu.pdf.doc.editor.mode.text.typewriter;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.GestureHandler;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionBox;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public class TypeWriterGestureHandler implements GestureHandler
{
    /**
     * This is a working copy of the editor's box used during a drag, and it is reset whenever a
     * drag ends or fails to start.
     */
    private final SelectionBox selection;

    private TypewriterEditor host;

    /**
     * Set by the first scroll of a gesture when that gesture starts on the selection edge. It is
     * cleared in onTouchEvent.
     */
    private boolean panPending;

    private GestureListener listener;

    private boolean dragging;

    /**
     * Makes startScroll run only once per gesture. onTouchEvent resets it.
     */
    private boolean scrollStarted = false;

    public TypeWriterGestureHandler(TypewriterEditor ie)
    {
        this.host = ie;
        selection = new SelectionBox();
    }

    /**
     * Limits an offset so the copied box stays inside the item bounds. For example, with box left
     * 50, bounds left 40 and offsetX -30, the result is 40-50 = -10. It returns {0,0} when the
     * offset is negligible, there is no render view, or no bounds exist.
     */
    private float[] clampOffset(float offsetX, float offsetY)
    {
        cn.norvavio.base.assertions.Asserts.assertNotNull(selection);
        if (RectUtils.nearlyEqual(offsetX, 0) &&
                RectUtils.nearlyEqual(offsetY, 0))
        {
            return new float[2];
        }

        float clampedX = offsetX;
        float clampedY = offsetY;
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null)
        {
            return new float[2];
        }

        cn.norvavio.moffice.pdf.core.d.RectInfo items = SelectionHelper.getItem(renderView, host.getCursorOffset());
        if (items == null || items.getBounds() == null)
        {
            return new float[2];
        }

        RectF selectionBounds = selection.getStartQuad().getRect();
        RectF vr = items.getBounds();
        // Each axis is checked against the low side first. The high side is tested only when the
        // low side passes.
        if (selectionBounds.left + offsetX < vr.left)
        {
            clampedX = vr.left - selectionBounds.left;
        } else if (selectionBounds.right + offsetX > vr.right)
        {
            clampedX = vr.right - selectionBounds.right;
        }
        if (selectionBounds.top + offsetY < vr.top)
        {
            clampedY = vr.top - selectionBounds.top;
        } else if (selectionBounds.bottom + offsetY > vr.bottom)
        {
            clampedY = vr.bottom - selectionBounds.bottom;
        }

        float[] result = {clampedX, clampedY};

        return result;
    }

    private void moveAnnotation(float x, float y)
    {
        Quad quad = new Quad();
        quad.set(host.getCursorBox().getStartQuad());
        // The point comes from the cursor box's start quad through nearestPoint, with a tolerance
        // of 4 dp in pixels. The cursor is then moved there.
        float[] point = quad.nearestPoint(x, y, ScreenInfo.getPxPerDp() * 4.0f);
        host.moveCursor(point[0], point[1]);
    }

    private boolean endDrag()
    {
        // If the copy ends equal to the editor's box, nothing moved, so the listener is not told
        // and false is returned.
        if (host.getCursorBox().equals(selection))
        {
            dragging = false;
            selection.reset();
            return false;
        }
        if (listener != null)
        {
            listener.onBoxReleased(selection.getStartQuad());
        }
        dragging = false;
        selection.reset();
        return true;
    }

    private void dragSelection(MotionEvent last, MotionEvent current, float distanceX, float distanceY)
    {
        // Scroll distances are the previous position minus the current one, so they are negated to
        // get the movement.
        float[] offset = clampOffset(-distanceX, -distanceY);
        // A step that clamps to zero neither marks a drag nor notifies the listener.
        if (!RectUtils.nearlyEqual(offset[0], 0) ||
                !RectUtils.nearlyEqual(offset[1], 0))
        {
            dragging = true;
            selection.translate(offset[0], offset[1]);
            if (listener != null)
            {
                listener.onBoxTouched(selection.getStartQuad(), current);
            }
        }
    }

    private void startScroll(MotionEvent last, MotionEvent current, float distanceX, float distanceY)
    {
        if (isDragging())
        {
            return;
        }

        // Only the position of the first event passed decides whether this gesture pans the
        // cursor.
        if (host.isOnSelectionEdge(last.getX(), last.getY()))
        {
            panPending = true;
        }
    }

    @Override
    public boolean isDragging()
    {
        return dragging;
    }

    public boolean containsPoint(float x, float y)
    {
        // Hit-tests the end quad of the copy, while clampOffset measures its start quad.
        return selection.getEndQuad().contains(x, y);
    }


    @Override
    public void onLongPress(MotionEvent e)
    {
        // The editor's box is copied first, then the press point is tested against the copy. On a
        // miss the copy is reset so a stale box does not linger.
        selection.copyFrom(host.getCursorBox());
        dragging = containsPoint(e.getX(), e.getY());
        if (!isDragging())
        {
            selection.reset();
        }
    }

    @Override
    public boolean onScroll(MotionEvent last, MotionEvent current, float distanceX, float distanceY)
    {
        if (!scrollStarted)
        {
            scrollStarted = true;
            startScroll(last, current, distanceX, distanceY);
        }
        // An active drag takes precedence over a pending pan.
        if (dragging)
        {
            dragSelection(last, current, distanceX, distanceY);
            return true;
        }
        if (panPending)
        {
            moveAnnotation(current.getX(), current.getY());
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent last, MotionEvent current, float distanceX, float distanceY)
    {
        // Flings are always reported as consumed, with no effect.
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public PointF getTouchPoint()
    {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {

        // Per-gesture flags are cleared here, so the next gesture's first scroll evaluates
        // startScroll again.
        scrollStarted = false;
        panPending = false;
        if (dragging && endDrag())
        {
            host.clearSelection();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean isLocked()
    {
        return false;
    }

    @Override
    public SelectionBox getSelectionBox()
    {
        return selection;
    }

    @Override
    public void setGestureListener(GestureListener listener)
    {
        this.listener = listener;
    }
}
