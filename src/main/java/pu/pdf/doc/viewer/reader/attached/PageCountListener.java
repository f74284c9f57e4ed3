package pu.pdf.doc.viewer.reader.attached;

/**
 * Callback for page index/total count changes, used by the page indicator.
 */
public interface PageCountListener {
    /**
     * AttachedViewBase calls this only when the page or the total differs from what it reported
     * last.
     */
    void onPageCountChanged(int currentPage, int pageCount);
}
