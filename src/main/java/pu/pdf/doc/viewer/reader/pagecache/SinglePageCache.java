package pu.pdf.doc.viewer.reader.pagecache;

import android.graphics.RectF;

import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;

/**
 * Single-page memory cache.
 * */
public class SinglePageCache extends SinglePageCacheBase {

    /**
     * Lays out the current page entry, stores it and notifies listeners.
     *
     * @param entry page cache entry for the current page.
     */
    private void setCurrentPage(PageCacheEntry entry) {
        // Each setter ends in preloadNeighbors, whose load returns through onPageLoaded into
        // another setter, so storing the current page cascades until every existing neighbour is
        // filled.
        entry.slot = 1;
        layoutPage(entry, loadMode);
        pages[1] = entry;
        notifyPageState(entry, 1);
        preloadNeighbors();
    }

    /**
     * Lays out the next page entry, stores it and notifies listeners.
     *
     * @param entry page cache entry for the next page.
     */
    private void setNextPage(PageCacheEntry entry) {
        entry.slot = 2;
        layoutPage(entry, loadMode);
        pages[2] = entry;
        notifyPageState(entry, 2);
        preloadNeighbors();
    }

    /**
     * Lays out the previous page entry, stores it and notifies listeners.
     *
     * @param entry page cache entry for the previous page.
     */
    private void setPrevPage(PageCacheEntry entry) {
        entry.slot = 0;
        layoutPage(entry, loadMode);
        pages[0] = entry;
        notifyPageState(entry, 0);
        preloadNeighbors();
    }

    /**
     * Current page goes first because neighbours are positioned from its pageViewRect. Mode 2
     * keeps the existing placement when zoomed in; mode 1 refits to the view.
     */
    private void relayoutPages() {
        int mode = scale > 1 ? 2 : 1;
        layoutPage(getCurrentPage(), mode);
        layoutPage(getNextPage(), mode);
        layoutPage(getPrevPage(), mode);
    }

    public boolean hasNextPage() {
        return currentPage + 1 <= pageCount
                && getNextPage() != null;
    }

    public boolean hasPrevPage() {
        // True only from page 2 on; pages are numbered from 1.
        return currentPage - 1 > 0
                && getPrevPage() != null;
    }

    public boolean isNextPageVisible() {
        PageCacheEntry next = getNextPage();
        return next != null && next.pageViewRect.left < viewRect.right;
    }

    public boolean canScrollHorizontal() {
        return isNextPageVisible() || isPrevPageVisible();
    }

    public boolean isPrevPageVisible() {
        PageCacheEntry prev = getPrevPage();
        return prev != null && prev.pageViewRect.right > viewRect.left;
    }

    public void gotoPage(int index) {
        // Out-of-range indices fall back to page 1.
        if(index < 1 || index > pageCount) {
            index = 1;
        }
        clear();
        currentPage = index;
        // Mode 4 keeps the current zoom when it is above 1.
        loadMode = 4;
        loadPage(index);
        alignCurrentPage();
    }

    public void gotoPageWithInfo(ZoomRequest info) {
        int index = info.getPageIndex();
        if(index < 1 || index > pageCount) {
            index = 1;
        }
        clear();
        currentPage = index;
        pageInfo = info;
        loadMode = 3;
        loadPage(index);
        alignCurrentPage();
    }

    public void updateViewRect(RectF visibleRect, RectF newViewRect) {
        // An unchanged view rectangle skips the relayout.
        if(RectUtils.rectsEqual(viewRect, newViewRect)) {
            return;
        }
        viewRect.set(newViewRect);
        relayoutPages();
        alignCurrentPage();
    }
    
    @Override
    protected void onPageLoaded(PageCacheEntry entry) {
        // Entries not adjacent to currentPage are not stored in any slot.
        int index = entry.index;
        if(index == currentPage) {
            setCurrentPage(entry);
        } else if(index == currentPage - 1) {
            setPrevPage(entry);
        } else if(index == currentPage + 1) {
            setNextPage(entry);
        }
    }

    @Override
    public void updateRect(RectF oldRect, boolean needAnim) {
        // nothing
    }
}
