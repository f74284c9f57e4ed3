/*
 * Drives a whole-document search one page at a time, using per-page PDFPageSearch objects from
 * PageService. search starts at a given page and walks forward until some page has a match.
 * findNextMatch and findPreviousMatch first try the active page's search, and when that runs out
 * they step to the neighbouring page and scan on from there. Each match is written into a
 * SearchResult with its rects mapped by the page matrix and an action telling whether the scan
 * wrapped round the document. cancel sets a flag that stops the scan between pages and marks the
 * result as cancel.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.search.SearchResult.SearchAction;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.ArrayList;

public class PDFSearchController {
    /**
     * Set when a scan wraps, either in stepForward/stepBackward or in the cursor loops, and
     * cleared when the next match is reported, so each wrap is reported once.
     */
    private boolean wrapToLast;
    private boolean wrapToFirst;
    private String query;
    private int activePage = -1;
    private int startPage;
    private boolean cancelled;
    /**
     * Stays null until the first search, so findNextMatch and findPreviousMatch need search to
     * have run first.
     */
    private PDFPageSearch pageSearch;
    private int currentPage;
    private PDFDocument document;

    public PDFSearchController(PDFDocument document) {
        this.document = document;
    }

    private final boolean findInPage(int direction) {
        // Restarts the active page's search over the whole query with zero offsets; the direction
        // flag is 0 for forward and -1 for backward.
        return this.pageSearch.findStart(this.query, 0, 0, direction);
    }

    private boolean isCancelled() {
        return this.cancelled;
    }

    private void cancelIfRequested(SearchResult result) {
        if (isCancelled()) {
            setResultAction(result, SearchAction.cancel);
        }
    }

    /**
     * The previously active page gets setPageRotation(..., 1). The new page then gets its flags
     * and highlight set and supplies the new pageSearch.
     */
    private void setActivePage(int pageIndex) {
        PageService service = PageService.getInstance();
        if (-1 != this.activePage) {
            PageService.getInstance().setPageRotation(this.activePage, 1);
        }
        this.activePage = pageIndex;
        service.setPageFlags(pageIndex, 1);
        service.setPageHighlight(this.activePage, true);
        this.pageSearch = service.getPageSearch(this.activePage);
    }

    private void searchForward(int currentPage, int startPage, SearchResult result) {
        result.clearRects();
        setResultAction(result, SearchAction.none);
        BackwardPageCursor cursor = new BackwardPageCursor(currentPage, startPage, getPageCount());
        boolean hasMatch = false;
        int preCursor = -1;
        while (!hasMatch && cursor.hasNext() && !isCancelled()) {
            int cursor2 = cursor.nextPage();
            // A wrap is detected when the page number does not grow, as with 5 then 1 on a
            // five-page document, or when there is a single page.
            if (cursor.getSpan() == 1 || preCursor >= cursor2) {
                this.wrapToFirst = true;
            }
            setActivePage(cursor2);
            findInPage(0);
            // Only the first match on the page is taken here; later matches on that page are
            // reached through findNextMatch on the same pageSearch.
            if (this.pageSearch.findNext()) {
                this.currentPage = cursor2;
                hasMatch = true;
                SearchAction action = this.wrapToFirst ? SearchAction.forwardToFirst : SearchAction.normal;
                this.wrapToFirst = false;
                fillResult(result, this.pageSearch.getRects(), action, this.currentPage);
            }
            preCursor = cursor2;
        }
    }

    private void searchBackward(int currentPage, int startPage, SearchResult result) {
        result.clearRects();
        setResultAction(result, SearchAction.none);
        ForwardPageCursor cursor = new ForwardPageCursor(currentPage, startPage, getPageCount());
        boolean hasMatch = false;
        int preCursor = Integer.MAX_VALUE;
        while (!hasMatch && cursor.hasNext() && !isCancelled()) {
            int cursor2 = cursor.nextPage();
            // This mirrors the forward case: a page number that does not fall, as with 1 then 5,
            // marks a wrap to the last page.
            if (cursor.getSpan() == 1 || cursor2 >= preCursor) {
                this.wrapToLast = true;
            }
            setActivePage(cursor2);
            findInPage(-1);
            if (this.pageSearch.findPrevious()) {
                this.currentPage = cursor2;
                hasMatch = true;
                SearchAction action = this.wrapToLast ? SearchAction.backwardToLast : SearchAction.normal;
                this.wrapToLast = false;
                fillResult(result, this.pageSearch.getRects(), action, this.currentPage);
            }
            preCursor = cursor2;
        }
    }

    /**
     * Moves currentPage on by one, wrapping from the last page to 1 and flagging the wrap; returns
     * true when it lands back on startPage.
     */
    private boolean stepForward() {
        this.currentPage++;
        if (this.currentPage > getPageCount()) {
            this.wrapToFirst = true;
            this.currentPage = 1;
        }
        if (this.currentPage == this.startPage) {
            return true;
        }
        return false;
    }

    private boolean stepBackward() {
        this.currentPage--;
        if (this.currentPage < 1) {
            this.wrapToLast = true;
            this.currentPage = getPageCount();
        }
        if (this.currentPage == this.startPage) {
            return true;
        }
        return false;
    }

    private int getPageCount() {
        if (this.document == null) {
            return 0;
        }
        return this.document.getPageCount();
    }

    private void setResultAction(SearchResult searchResult, SearchAction action) {
        searchResult.setAction(action);
    }

    private void fillResult(SearchResult searchResult, RectF[] searchRects, SearchAction action, int pageIndex) {
        searchResult.getRects().clear();
        searchResult.setAction(action);
        ArrayList<RectF> rectF = searchResult.getRects();
        PageService pageService = PageService.getInstance();
        // The page matrix is requested with a rect built from the page density and zoom. Each
        // search rect is mapped in place, and the same objects are stored in the result.
        RectF tempRect = new RectF(0.0f, 0.0f, pageService.getPageDensity(this.activePage), pageService.getPageZoom(this.activePage));
        Matrix matrix = pageService.getPageMatrix(this.activePage, tempRect, 0);
        int length = searchRects.length;
        for (int i = 0; i < length; i++) {
            matrix.mapRect(searchRects[i]);
            rectF.add(searchRects[i]);
        }
        searchResult.setPageIndex(pageIndex);
    }

    private void clearCancel() {
        this.cancelled = false;
    }

    public void release() {
        if (-1 != this.activePage) {
            PageService.getInstance().setPageRotation(this.activePage, 1);
            this.activePage = -1;
        }
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void search(SearchResult searchResult, int currentPage, String query) {
        clearCancel();
        Asserts.assertNotNull(searchResult);
        this.startPage = currentPage;
        this.query = query;
        this.currentPage = currentPage;
        searchForward(currentPage, currentPage, searchResult);
        // Without a match this search does not rewrite the result's page index, so currentPage
        // takes whatever value the result already held.
        this.currentPage = searchResult.getPageIndex();
        // A wrap during the first search is reported as normal.
        if (searchResult.getAction() == SearchAction.forwardToFirst) {
            setResultAction(searchResult, SearchAction.normal);
        }
        cancelIfRequested(searchResult);
    }

    public void findNextMatch(SearchResult searchResult) {
        clearCancel();
        // Continues from the last match on the active page first. Only when that page has no more
        // matches does the scan step to the next page and start a full cycle from there.
        if (this.pageSearch.findNext()) {
            fillResult(searchResult, this.pageSearch.getRects(), SearchAction.normal, this.activePage);
        } else {
            stepForward();
            searchForward(this.currentPage, this.currentPage, searchResult);
        }
        cancelIfRequested(searchResult);
    }

    public void findPreviousMatch(SearchResult searchResult) {
        clearCancel();
        if (this.pageSearch.findPrevious()) {
            fillResult(searchResult, this.pageSearch.getRects(), SearchAction.normal, this.activePage);
        } else {
            stepBackward();
            searchBackward(this.currentPage, this.currentPage, searchResult);
        }
        cancelIfRequested(searchResult);
    }
}
