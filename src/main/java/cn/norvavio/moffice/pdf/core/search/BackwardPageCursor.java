/*
 * Visits each page once, starting at endPage. startPage is moved up by totalPage when it is not
 * above endPage, and nextPage folds the rising counter back into 1..totalPage.
 */
package cn.norvavio.moffice.pdf.core.search;

import cn.norvavio.base.assertions.Asserts;

// Yields page numbers in ascending order, wrapping past the last page to 1.
class BackwardPageCursor {
    private int cycleLength;
    private int currentPage;
    private int limitPage;
    private int startPage;

    BackwardPageCursor(int endPage, int startPage, int totalPage) {
        init(endPage, startPage, totalPage);
    }

    private void init(int endPage, int startPage, int totalPage) {
        Asserts.assertTrue(startPage + totalPage > endPage);
        if (startPage <= endPage) {
            startPage += totalPage;
        }
        this.startPage = endPage;
        this.limitPage = startPage;
        this.cycleLength = totalPage;
        this.currentPage = this.startPage;
    }

    boolean hasNext() {
        return this.currentPage < this.limitPage;
    }

    int nextPage() {
        // With endPage 3, startPage 3 and 5 pages the limit is 8, so the counter runs 3..7 and
        // yields 3, 4, 5, 1, 2.
        return ((this.currentPage++ - 1) % this.cycleLength) + 1;
    }

    int getSpan() {
        return this.limitPage - this.startPage;
    }
}
