package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class ReflowPageLoader {
    private PDFPageReflow currentPage;
    /**
     * Only ever set to true; once cancelled, every later getPageReflow call throws
     * ReflowException.
     */
    private boolean cancelled;
    private PDFDocument document;
    private ReflowCache cache;
    private ReflowConfig config;

    public ReflowPageLoader(PDFDocument pDFDocument, ReflowCache reflowCache, ReflowConfig reflowConfig) {
        this.document = pDFDocument;
        this.cache = reflowCache;
        this.config = reflowConfig;
    }

    public void clearCache() {
        // Each cached page is released before the map is emptied.
        for (Map.Entry<Integer, PDFPageReflow> next : this.cache.pages.entrySet()) {
            next.getValue().release();
        }
        this.cache.pages.clear();
    }

    /**
     * Releases the cached pages but leaves them in the cache; the flag makes later lookups throw
     * instead of returning them.
     */
    public void cancel() {
        synchronized (this.cache.getLock()) {
            this.cancelled = true;
            Set<Map.Entry<Integer, PDFPageReflow>> c2 = this.cache.getEntries();
            if (c2 == null) {
                return;
            }
            for (Map.Entry<Integer, PDFPageReflow> next : c2) {
                next.getValue().release();
            }
        }
    }

    public void releaseCurrentPage() {
        PDFPageReflow pDFPageReflow = this.currentPage;
        if (pDFPageReflow != null) {
            pDFPageReflow.release();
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
     * first laid out, whatever f2, f3 and z are now. Creation and insertion happen under the cache
     * lock, so this method never builds one page twice concurrently.
     */
    public PDFPageReflow getPageReflow(int i2, float f2, float f3, boolean z) throws ReflowException {
        PDFPageReflow pDFPageReflow;
        synchronized (this.cache.getLock()) {
            if (!this.cancelled) {
                pDFPageReflow = this.cache.get(i2);
                if (pDFPageReflow == null && (pDFPageReflow = PDFPageReflow.create(this.document, i2, this.config)) != null) {
                    pDFPageReflow.layout(f2, f3, z);
                    this.cache.put(i2, pDFPageReflow);
                }
            } else {
                pDFPageReflow = null;
            }
        }
        if (pDFPageReflow != null) {
            return pDFPageReflow;
        }
        // Reached when loading was cancelled or create returned null.
        throw new ReflowException();
    }

    /**
     * Builds an uncached page laid out forward with indent f2. The previous uncached page is
     * released first, so at most one exists at a time.
     */
    public PDFPageReflow createPageReflow(int i2, float f2) throws ReflowException {
        PDFPageReflow pDFPageReflow = this.currentPage;
        if (pDFPageReflow != null) {
            pDFPageReflow.release();
            this.currentPage = null;
        }
        this.currentPage = PDFPageReflow.create(this.document, i2, this.config);
        if (this.currentPage != null) {
            this.currentPage.layout(f2, 0.0f, false);
        }
        PDFPageReflow pDFPageReflow2 = this.currentPage;
        if (pDFPageReflow2 != null) {
            return pDFPageReflow2;
        }
        throw new ReflowException();
    }

    public PDFPageReflow getCachedReflow(int i2) {
        return this.cache.get(i2);
    }

    public ReflowConfig getConfig() {
        return this.config;
    }

    /**
     * Returns whether a next screen exists; the start is written into reflowRange2 only when it is
     * not null.
     */
    public boolean nextScreenPosition(ReflowRange reflowRange, ReflowRange reflowRange2) throws ReflowException {
        Asserts.assertNotNull(this.document);
        Asserts.assertNotNull(this.cache);
        Asserts.assertNotNull(reflowRange);
        // The next screen stays on the same page while another sub-page follows. For example, end
        // offset 2 with a last segment end of 5 starts at the same page, sub-page 3.
        int endOffset = reflowRange.getEndOffset() + 1;
        int endIndex = reflowRange.getEndIndex();
        if (endOffset < reflowRange.getLastSegment().end) {
            if (reflowRange2 != null) {
                reflowRange2.setStartIndex(endIndex);
                reflowRange2.setStartOffset(endOffset);
            }
            return true;
        }
        // Otherwise it starts at sub-page 0 of the following page. Page indexes are 1-based, so an
        // end index equal to the page count means there is no next screen.
        int i2 = endIndex + 1;
        if (i2 <= this.document.getPageCount()) {
            if (reflowRange2 != null) {
                reflowRange2.setStartIndex(i2);
                reflowRange2.setStartOffset(0);
            }
            return true;
        }
        return false;
    }

    public boolean previousScreenPosition(ReflowRange reflowRange, ReflowRange reflowRange2, ArrayList<ReflowRange.ReflowSegment> arrayList, int i2) throws ReflowException {
        Asserts.assertNotNull(this.document);
        Asserts.assertNotNull(this.cache);
        Asserts.assertNotNull(this.config);
        Asserts.assertNotNull(reflowRange);
        int startOffset = reflowRange.getStartOffset() - 1;
        if (startOffset >= 0) {
            if (reflowRange2 != null) {
                reflowRange2.setEndIndex(reflowRange.getStartIndex());
                reflowRange2.setEndOffset(startOffset);
            }
            return true;
        }
        // Page 1 is the first page, so stepping back from it finds nothing.
        int startIndex = reflowRange.getStartIndex() - 1;
        if (startIndex >= 1) {
            if (reflowRange2 != null) {
                // With history for the previous level, its last segment gives the end. Otherwise
                // the previous page is laid out backward and the screen ends on its last sub-page;
                // for example, 4 sub-pages give end offset 3.
                if (arrayList != null) {
                    ReflowRange.ReflowSegment reflowSegment2 = arrayList.get(arrayList.size() - 1);
                    reflowRange2.setEndIndex(reflowSegment2.index);
                    reflowRange2.setEndOffset(reflowSegment2.start);
                } else {
                    PDFPageReflow pageReflow = getPageReflow(startIndex, 0.0f, 0.0f, true);
                    reflowRange2.setEndIndex(startIndex);
                    reflowRange2.setEndOffset(pageReflow.getSubPageCount() - 1);
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasNextScreen(ReflowRange reflowRange, int i2) throws ReflowException {
        boolean z = true;
        if (reflowRange.getEndIndex() < getPageCount()) {
            return true;
        }
        int endOffset = reflowRange.getEndOffset();
        int segmentCount = reflowRange.getSegmentCount();
        // Only the last page needs layout: forward with the last segment's indent for non-negative
        // levels, backward for negative ones.
        PDFPageReflow pageReflow = i2 >= 0 ? getPageReflow(reflowRange.getEndIndex(), segmentCount > 0 ? reflowRange.getSegment(segmentCount - 1).indent : 0.0f, 0.0f, false) : getPageReflow(reflowRange.getEndIndex(), 0.0f, segmentCount > 0 ? reflowRange.getSegment(segmentCount - 1).indent : 0.0f, true);
        if (endOffset >= pageReflow.getSubPageCount() - 1) {
            z = false;
        }
        return z;
    }

    /**
     * Only page 1, sub-page 0 has no previous screen.
     */
    public boolean hasPreviousScreen(ReflowRange reflowRange) {
        if (reflowRange.getStartIndex() > 1) {
            return true;
        }
        return reflowRange.getStartOffset() > 0;
    }
}
