/*
 * Contract for a text editor with selection, cursor, composition and batch-edit state. It takes
 * touch, scroll and fling events, draws itself and exposes its selection and cursor boxes.
 * Dragging, selection changes, page scrolls and refresh requests are reported through the nested
 * listener interfaces. TextEditAdapter reads and edits text only through getText,
 * getSelectionRange, setSelection, replaceText and notifyTextChanged.
 */
package pu.pdf.doc.viewer.selection;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

public interface TextEditor {
    public void setMode(int mode);

    public int getState();

    public void refresh();

    public void dispose();

    public void reset();

    public boolean hasSelection();

    public void clearSelection();

    public boolean isInside(float x, float y);

    public boolean isOnSelectionEdge(float x, float y);

    public boolean isOnCursor(float x, float y);

    public boolean isDragging();

    public boolean isFocused();

    public void onFocusLost();

    public void setText(String text);

    public String getText();

    public String getSelectedText();

    public int getLength();

    public boolean isEmpty();

    public float getTextScale();

    public List<SelectionItem> getTextBlocks();

    public Quad getSelectionArea();

    public SelectionBox getSelectionBox();

    public SelectionBox getCursorBox();

    public PointF getCursorPoint();

    public boolean onTouchEvent(MotionEvent event);

    public boolean onLongPress(MotionEvent event);

    public boolean onDoubleTap(MotionEvent event);

    public boolean onTouchUp(MotionEvent event);

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public void draw(Canvas canvas);

    public boolean isActive();

    public void setDragListener(DragListener listener);

    public void setSelectionListener(SelectionListener listener);

    public void setPageScrollListener(PageScrollListener listener);

    public boolean isSelected(int index);

    public void setEditable(boolean editable);

    public void setReadOnly(boolean readOnly);

    public boolean isComposing();

    public String getComposingText();

    public boolean isBatchEdit();

    public void beginEdit();

    public void endEdit();

    public void commitComposition();

    public void cancelEdit();

    /**
     * Returns whether the selection was applied, and TextEditAdapter uses that result as its
     * canReplace answer.
     */
    public boolean setSelection(int start, int end);

    public void moveCursor(float x, float y);

    public int getCursorOffset();

    /**
     * TextEditAdapter reads index 0 as the start and index 1 as the end, and accepts null or an
     * empty array as {0, 0}.
     */
    public int[] getSelectionRange();

    public void selectAll();

    public boolean canEditAt(int index);

    /**
     * Returns whether the replacement happened. TextEditAdapter calls notifyTextChanged only after
     * a true result.
     */
    public boolean replaceText(int start, int end, String text);

    public boolean canScroll(float distance);

    public void setRenderCallback(RenderCallback callback);

    public void applyChanges();

    public void notifyTextChanged();

    /**
     * Takes a boxed Boolean value for an int option code.
     */
    public boolean setOption(int option, Boolean value);

    public boolean matchesText(String text);

    public void setMaxLength(int maxLength);

    /**
     * Receives the quad of the selection area after it changes.
     */
    public static interface SelectionListener {
        public void onSelectionChanged(Quad quad);
    }

    public static interface PageScrollListener {
        public void onPageScrolled(int page);
    }

    public static interface RenderCallback {
        public void onRefresh();
    }

    /**
     * Receives handle drags and touches on the selection quad, plus the start and end of a drag.
     */
    public static interface DragListener {
        public void onDrag(Quad quad, int handle, MotionEvent event);

        public void onTouch(Quad quad, MotionEvent event);

        public void onDragStart();

        public void onDragEnd();
    }
}
