/*
 * Holds the document, page position, page-size array and x/y scales that ReflowRenderer passes
 * unchanged into a new ReflowController. Instances are built only through create, and the
 * page-size array is kept as given, not copied.
 */
package pu.pdf.doc.viewer.reflow;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

public class ReflowData {
    private PDFDocument document;
    private int pageCount;
    private int pageIndex;
    private float[] pageSizes;
    private float scaleX;
    private float scaleY;

    /**
     * Takes pageIndex before pageCount, while ReflowRenderer reads them back by getter in
     * index-then-count order, so callers must not swap them.
     */
    public static ReflowData create(PDFDocument document, int pageIndex, int pageCount, float[] pageSizes, float scaleX, float scaleY) {
        ReflowData reflowData = new ReflowData();
        reflowData.document = document;
        reflowData.pageIndex = pageIndex;
        reflowData.pageCount = pageCount;
        reflowData.pageSizes = pageSizes;
        reflowData.scaleX = scaleX;
        reflowData.scaleY = scaleY;
        return reflowData;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float[] getPageSizes() {
        return this.pageSizes;
    }

    public PDFDocument getDocument() {
        return this.document;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }
}
