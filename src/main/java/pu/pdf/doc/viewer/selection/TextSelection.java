/*
 * Contract for a text selection on a page. It can be extended by moving to a point or by selecting
 * a word, hit tested, drawn, and read back as a range, bounds, text blocks or text. Changes to the
 * blocks and bounds are pushed to the single listener set through setListener.
 */
package pu.pdf.doc.viewer.selection;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

public interface TextSelection {
    public void setListener(TextSelectionListener listener);

    public void release();

    public void moveTo(float x, float y);

    public boolean isSelecting();

    public void selectWord();

    public void draw(Canvas canvas);

    public int[] getRange();

    public boolean isReversed();

    public boolean contains(float x, float y);

    public boolean intersects(float left, float top, float right, float bottom);

    public List<SelectionItem> getBlocks();

    public RectF getBounds();

    public void clear();

    public String getText();

    public boolean isEmpty();

    public void collapse();

    public void invalidate();

    public boolean hitTest(float x, float y);

    /**
     * Receives the updated text blocks, or the four edges of the new selection bounds.
     */
    public static interface TextSelectionListener {
        public void onBlocksChanged(List<SelectionItem> blocks);

        public void onBoundsChanged(float left, float top, float right, float bottom);
    }
}
