/*
 * Snaps a horizontally scrolling RecyclerView to pages. attachToRecyclerView hooks a scroll
 * listener that adds up each dx into offsetX. When scrolling stops, the listener rounds offsetX to
 * the nearest page, smooth-scrolls any remainder and reports a changed page. getPageCount divides
 * the view's scroll range by its inner width.
 */
package pu.pdf.doc.share.ui.widgets.share.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a horizontally scrolling RecyclerView whose pages are as wide as the view's inner width (see
 * HorizontalPageLayoutManager) into a pager: when a scroll stops, it settles on the nearest page
 * and reports a page change to the listener.
 */
public class PageScrollHelper {

    public interface OnPageChangeListener {
        void onPageSelected(int page);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    /**
     * This is the running sum of dx since attach. It matches the real scroll position only if the
     * view was at its start when attached.
     */
    private int offsetX;
    private int currentPage;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            offsetX += dx;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            if (width <= 0) {
                return;
            }
            // For example, with width 1000 and offsetX 1600, 1.6 rounds to page 2. The target is
            // 2000, so the view scrolls a further 400. Before layout the page count is 0, and the
            // clamp gives page 0.
            int page = Math.max(0, Math.min(getPageCount() - 1, Math.round(offsetX / (float) width)));
            int target = page * width;
            // The snap scroll produces its own onScrolled calls and then another idle state. By
            // then offsetX equals the target, so no further scroll starts.
            if (target != offsetX) {
                view.smoothScrollBy(target - offsetX, 0);
            }
            // The listener hears only real changes. A snap back to the same page stays silent.
            if (page != currentPage) {
                currentPage = page;
                if (listener != null) {
                    listener.onPageSelected(page);
                }
            }
        }
    };

    public void attachToRecyclerView(RecyclerView view) {
        // The listener is removed from the previous view, so only one view feeds offsetX at a
        // time.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = view;
        offsetX = 0;
        currentPage = 0;
        view.addOnScrollListener(scrollListener);
    }

    public void attachTo(RecyclerView view) {
        attachToRecyclerView(view);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageChangeListener(OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    /** Pages of the attached view: its scroll range in inner widths; 0 before layout. */
    public int getPageCount() {
        int width = recyclerView == null ? 0 : recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        if (width <= 0) {
            return 0;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        // The count rounds up. A range of 2500 over a width of 1000 gives 3 pages.
        return (int) Math.ceil(range / (double) width);
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
