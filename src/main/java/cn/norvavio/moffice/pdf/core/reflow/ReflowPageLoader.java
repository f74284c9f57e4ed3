/*
 * Supplies laid-out PDFPageReflow objects and answers screen-position questions for the reflow
 * controller. Pages are kept in a ReflowCache keyed by page index and are created and inserted
 * under the cache lock. A separate uncached page, currentPage, serves walks that must not touch
 * the cache. After cancel, getPageReflow refuses every request. The position methods treat page
 * indices as running from 1 to getPageCount, and they use a range's last segment end as the
 * sub-page count of its end page.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class ReflowPageLoader {
    private PDFPageReflow currentPage;
    private boolean cancelled;
    private PDFDocument document;
    private ReflowCache cache;
    private ReflowConfig config;

    public ReflowPageLoader(PDFDocument document, ReflowCache cache, ReflowConfig config) {
        this.document = document;
        this.cache = cache;
        this.config = config;
    }

    /**
     * Each cached page is released before the map is emptied.
     */
    public void clearCache() {
        for (Map.Entry<Integer, PDFPageReflow> entry : this.cache.pages.entrySet()) {
            entry.getValue().release();
        }
        this.cache.pages.clear();
    }

    /**
     * Runs under the cache lock, so it cannot overlap getPageReflow creating a page. Released
     * pages stay in the map, but getPageReflow stops returning them once cancelled is set. A null
     * entry set means there is nothing to release.
     */
    public void cancel() {
        synchronized (this.cache.getLock()) {
            this.cancelled = true;
            Set<Map.Entry<Integer, PDFPageReflow>> entries = this.cache.getEntries();
            if (entries == null) {
                return;
            }
            for (Map.Entry<Integer, PDFPageReflow> entry : entries) {
                entry.getValue().release();
            }
        }
    }

    /**
     * Frees only the uncached page from createPageReflow, if any; cached pages are not affected.
     */
    public void releaseCurrentPage() {
        PDFPageReflow page = this.currentPage;
        if (page != null) {
            page.release();
            this.currentPage = null;
        }
    }

    public PDFDocument getDocument() {
        return this.document;
    }

    public int getPageCount() {
        return this.document.getPageCount();
    }

    /**
     * Layout arguments apply only when the page is first created. A cache hit returns the page as
     * first laid out, whatever indent, prevIndent and backward are now. Creation and insertion
     * happen under the cache lock, so this method never builds one page twice concurrently.
     */
    public PDFPageReflow getPageReflow(int pageIndex, float indent, float prevIndent, boolean backward) throws ReflowException {
        PDFPageReflow pageReflow;
        synchronized (this.cache.getLock()) {
            if (!this.cancelled) {
                pageReflow = this.cache.get(pageIndex);
                if (pageReflow == null && (pageReflow = PDFPageReflow.create(this.document, pageIndex, this.config)) != null) {
                    pageReflow.layout(indent, prevIndent, backward);
                    this.cache.put(pageIndex, pageReflow);
                }
            } else {
                pageReflow = null;
            }
        }
        if (pageReflow != null) {
            return pageReflow;
        }
        // A cancelled loader and a page that PDFPageReflow.create could not build both end here.
        throw new ReflowException();
    }

    /**
     * Builds an uncached page laid out forward with the given indent. The previous uncached page is
     * released first, so at most one exists at a time.
     */
    public PDFPageReflow createPageReflow(int pageIndex, float indent) throws ReflowException {
        PDFPageReflow previous = this.currentPage;
        if (previous != null) {
            previous.release();
            this.currentPage = null;
        }
        this.currentPage = PDFPageReflow.create(this.document, pageIndex, this.config);
        if (this.currentPage != null) {
            this.currentPage.layout(indent, 0.0f, false);
        }
        PDFPageReflow page = this.currentPage;
        if (page != null) {
            return page;
        }
        throw new ReflowException();
    }

    public PDFPageReflow getCachedReflow(int pageIndex) {
        return this.cache.get(pageIndex);
    }

    public ReflowConfig getConfig() {
        return this.config;
    }

    /**
     * Returns whether a next screen exists; the start is written into target only when it is not
     * null.
     */
    public boolean nextScreenPosition(ReflowRange current, ReflowRange target) throws ReflowException {
        Asserts.assertNotNull(this.document);
        Asserts.assertNotNull(this.cache);
        Asserts.assertNotNull(current);
        // For example, a screen ending at page 4 sub-page 1 whose last segment has end 3 gives (4,
        // 2); ending at sub-page 2 instead moves to page 5 sub-page 0 if page 5 exists.
        int endOffset = current.getEndOffset() + 1;
        int endIndex = current.getEndIndex();
        if (endOffset < current.getLastSegment().end) {
            if (target != null) {
                target.setStartIndex(endIndex);
                target.setStartOffset(endOffset);
            }
            return true;
        }
        int nextPage = endIndex + 1;
        if (nextPage <= this.document.getPageCount()) {
            if (target != null) {
                target.setStartIndex(nextPage);
                target.setStartOffset(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the end of the screen before current into target and returns whether that screen
     * exists; target is left alone when null. Within one page, the end is the sub-page before the
     * start. Across pages, it is the last history entry when history is given, otherwise the last
     * sub-page of the previous page laid out backward with zero indents, or as already cached.
     */
    public boolean previousScreenPosition(ReflowRange current, ReflowRange target, ArrayList<ReflowRange.ReflowSegment> history, int level) throws ReflowException {
        Asserts.assertNotNull(this.document);
        Asserts.assertNotNull(this.cache);
        Asserts.assertNotNull(this.config);
        Asserts.assertNotNull(current);
        int startOffset = current.getStartOffset() - 1;
        if (startOffset >= 0) {
            if (target != null) {
                target.setEndIndex(current.getStartIndex());
                target.setEndOffset(startOffset);
            }
            return true;
        }
        int startIndex = current.getStartIndex() - 1;
        // Pages count from 1, so nothing comes before page 1 sub-page 0.
        if (startIndex >= 1) {
            if (target != null) {
                if (history != null) {
                    ReflowRange.ReflowSegment lastSegment = history.get(history.size() - 1);
                    target.setEndIndex(lastSegment.index);
                    target.setEndOffset(lastSegment.start);
                } else {
                    PDFPageReflow pageReflow = getPageReflow(startIndex, 0.0f, 0.0f, true);
                    target.setEndIndex(startIndex);
                    target.setEndOffset(pageReflow.getSubPageCount() - 1);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Any end page before the last means more content remains. On the last page, that page is
     * loaded with the last segment's indent (forward layout for level >= 0, backward otherwise),
     * and a next screen exists only if the end comes before its last sub-page; three sub-pages
     * with end offset 2 give false.
     */
    public boolean hasNextScreen(ReflowRange current, int level) throws ReflowException {
        boolean hasNext = true;
        if (current.getEndIndex() < getPageCount()) {
            return true;
        }
        int endOffset = current.getEndOffset();
        int segmentCount = current.getSegmentCount();
        PDFPageReflow pageReflow = level >= 0 ? getPageReflow(current.getEndIndex(), segmentCount > 0 ? current.getSegment(segmentCount - 1).indent : 0.0f, 0.0f, false) : getPageReflow(current.getEndIndex(), 0.0f, segmentCount > 0 ? current.getSegment(segmentCount - 1).indent : 0.0f, true);
        if (endOffset >= pageReflow.getSubPageCount() - 1) {
            hasNext = false;
        }
        return hasNext;
    }

    /**
     * False only when the range starts at or before page 1 with sub-page 0.
     */
    public boolean hasPreviousScreen(ReflowRange reflowRange) {
        if (reflowRange.getStartIndex() > 1) {
            return true;
        }
        return reflowRange.getStartOffset() > 0;
    }
}
