/*
 * Visits pages downward from endPage, stopping before startPage is passed. endPage is moved up by
 * totalPage when it is not above startPage. The counter is decremented before it is folded into
 * 1..totalPage.
 */
package cn.norvavio.moffice.pdf.core.search;

import cn.norvavio.base.assertions.Asserts;

// Yields page numbers in descending order, wrapping below 1 to the last page.
class ForwardPageCursor {
    private int cycleLength;
    private int currentPage;
    private int limitPage;
    private int startPage;

    ForwardPageCursor(int endPage, int startPage, int totalPage) {
        init(endPage, startPage, totalPage);
    }

    private void init(int endPage, int startPage, int totalPage) {
        Asserts.assertTrue(endPage + totalPage > startPage);
        if (endPage <= startPage) {
            endPage += totalPage;
        }
        this.limitPage = endPage;
        this.startPage = startPage;
        this.cycleLength = totalPage;
        this.currentPage = this.limitPage;
    }

    boolean hasNext() {
        return this.currentPage > this.startPage;
    }

    int nextPage() {
        this.currentPage--;
        // With endPage 3, startPage 3 and 5 pages the counter starts at 8 and takes the values
        // 7..3, yielding 3, 2, 1, 5, 4.
        return (this.currentPage % this.cycleLength) + 1;
    }

    int getSpan() {
        return this.limitPage - this.startPage;
    }
}
