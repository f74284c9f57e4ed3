/*
 * Lays out RecyclerView items in pages of rows by columns cells that scroll sideways, one page per
 * inner width. onLayoutChildren measures every item once and stores its rectangle, in content
 * coordinates before scrolling, in itemRects. layoutVisibleItems then attaches only the items
 * whose stored rectangle meets the window shifted by scrollX. scrollHorizontallyBy clamps scrollX
 * and re-runs layoutVisibleItems, so it relies on onLayoutChildren having filled itemRects and
 * maxScrollX first. The scroll extent, offset and range are measured in pages of inner width, so a
 * scrollbar thumb spans one page.
 */
package pu.pdf.doc.share.ui.widgets.share.view;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Horizontal offset in pixels from the left edge of the first page; scrollHorizontallyBy keeps
     * it within 0..maxScrollX, and detaching resets it to 0.
     */
    private int scrollX;
    private int pageCount;

    private int cellWidth;
    private int cellHeight;

    /**
     * Offset at which the last page fills the view: (pageCount - 1) times the inner width.
     */
    private int maxScrollX;

    private int pendingScroll;
    /**
     * Width reported to measureChildWithMargins as already used, so a child measures to about one
     * cell; with inner width 1000 and 4 columns, cellWidth is 250 and marginX 750, leaving 250.
     */
    private int marginX;
    private int marginY;
    /**
     * One rectangle per adapter position; entries are reused and overwritten on each full layout.
     */
    private SparseArray<Rect> itemRects = new SparseArray<Rect>();

    private int rows; // 行数
    private int columns; // 列数
    private int itemsPerPage;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.itemsPerPage = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    private void updatePageCount(RecyclerView.State state) {
        // Rounds up: 10 items at 8 per page give 10 / 8 = 1, plus 1 for the remainder, so 2 pages;
        // 16 items give exactly 2.
        pageCount = state.getItemCount() / itemsPerPage + (state.getItemCount() % itemsPerPage == 0 ? 0 : 1);
    }

    private int getInnerHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getInnerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Recycles attached children outside the window that starts at scrollX, then attaches every
     * position whose stored rectangle meets that window, shifting it left by scrollX to turn
     * content coordinates into view coordinates.
     */
    private void layoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // Set visible rect
        Rect visibleRect = new Rect(getPaddingLeft() + scrollX,
                getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight() + scrollX,
                getHeight() - getPaddingTop() - getPaddingBottom());

        Rect newRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            newRect.left = getDecoratedLeft(child);
            newRect.top = getDecoratedTop(child);
            newRect.right = getDecoratedRight(child);
            newRect.bottom = getDecoratedBottom(child);
            if (!Rect.intersects(visibleRect, newRect)) {
                removeAndRecycleView(child, recycler);
            }
        }

        for (int i = 0; i < getItemCount(); i++) {
            // Needs an itemRects entry for every position below getItemCount(), which
            // onLayoutChildren provides.
            if (Rect.intersects(visibleRect, itemRects.get(i))) {
                View scrap = recycler.getViewForPosition(i);
                addView(scrap);
                measureChildWithMargins(scrap, marginX, marginY);

                Rect itemRect = itemRects.get(i);
                layoutDecoratedWithMargins(scrap, itemRect.left - scrollX, itemRect.top,
                        itemRect.right - scrollX, itemRect.bottom);
            }
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Resetting the offsets makes a reattached list start again on the first page.
        pendingScroll = 0;
        scrollX = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view is recycled and no pages are computed.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }

        // Integer division: an inner width of 1003 over 4 columns gives cells of 250, leaving 3
        // pixels unused at the right.
        cellWidth = getInnerWidth() / columns;
        cellHeight = getInnerHeight() / rows;

        marginX = (columns - 1) * cellWidth;
        marginY = (rows - 1) * cellHeight;

        updatePageCount(state);

        maxScrollX = (pageCount - 1) * getInnerWidth();
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        for (int i = 0; i < pageCount; i++) {
            for (int j = 0; j < rows; j++) {
                for (int k = 0; k < columns; k++) {
                    // Adapter position of this cell: with 2 rows and 4 columns, page 1, row 0,
                    // column 2 gives 8 + 0 + 2 = 10.
                    int index = i * itemsPerPage + j * columns + k;
                    // On a partial last page, setting both outer counters to their limits makes
                    // all three loops end after this break.
                    if (index == itemCount) {
                        j = rows;
                        i = pageCount;
                        break;
                    }
                    View child = recycler.getViewForPosition(index);
                    addView(child);
                    measureChildWithMargins(child, marginX, marginY);
                    int measuredWidth = getDecoratedMeasuredWidth(child);
                    int measuredHeight = getDecoratedMeasuredHeight(child);
                    Rect itemRect = itemRects.get(index);
                    if (itemRect == null) {
                        itemRect = new Rect();
                    }
                    // x is the page's left edge (page index times inner width) plus the column
                    // offset; y depends only on the row because pages sit side by side.
                    int x = i * getInnerWidth() + k * cellWidth;
                    int y = j * cellHeight;
                    itemRect.set(x, y, x + measuredWidth, y + measuredHeight);
                    itemRects.put(index, itemRect);
                }
            }
            // Views used only for measuring are recycled after each page; layoutVisibleItems
            // attaches the visible ones afterwards.
            removeAndRecycleAllViews(recycler);
        }

        layoutVisibleItems(recycler, state);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getInnerWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The page count is refreshed from the state, so the range matches the current item count
        // even before the next layout.
        updatePageCount(state);
        return pageCount * getInnerWidth();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int leftBorder = 0;
        // Clamp: at scrollX 900 with maxScrollX 1000, a request of 300 becomes 100; at scrollX 50,
        // a request of -80 becomes -50.
        if (scrollX + dx > maxScrollX) {
            dx = maxScrollX - scrollX;
        } else if (scrollX + dx < leftBorder) {
            dx = leftBorder - scrollX;
        }
        scrollX += dx;
        offsetChildrenHorizontal(-dx);
        layoutVisibleItems(recycler, state);
        // Returning the clamped dx tells RecyclerView how much scroll was consumed, so scrolling
        // stops at either end.
        return dx;
    }
}
