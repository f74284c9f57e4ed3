package cn.norvavio.moffice.pdf.core.outline;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * A destination inside the document (from a link or an outline entry), read from the engine.
 * Types: 0 XYZ, 1 Fit, 2 FitH, 3 FitV, 4 FitR, 5 FitB, 6 FitBH, 7 FitBV, -1 unknown or broken.
 */
public class PDFDestination {
    private final long handle;
    private final PDFDocument document;

    public PDFDestination(long handle, PDFDocument document) {
        this.handle = handle;
        this.document = document;
    }

    /**
     * 1-based page number, or 0 for no handle.
     */
    public int getPageNumber() {
        return this.handle == 0 ? 0 : native_getPageIndex(this.handle) + 1;
    }

    public int getType() {
        return this.handle == 0 ? -1 : native_getType(this.handle);
    }

    /**
     * The position on the page, in page space: {left, top, zoom} for XYZ, else the type's
     * parameters; null for no handle.
     */
    public float[] getPoints() {
        return this.handle == 0 ? null : native_getPoints(this.handle);
    }

    private native int native_getPageIndex(long handle);

    private native int native_getType(long handle);

    private native float[] native_getPoints(long handle);
}
