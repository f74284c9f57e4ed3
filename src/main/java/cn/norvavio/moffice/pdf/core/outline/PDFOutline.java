package cn.norvavio.moffice.pdf.core.outline;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * One outline (bookmark) item of the document; the root item has no title of its own. Navigation
 * returns new wrappers, or null where there is no such item.
 */
public class PDFOutline {
    private final long handle;
    private final PDFDocument document;

    public PDFOutline(long handle, PDFDocument document) {
        this.handle = handle;
        this.document = document;
    }

    private PDFOutline wrap(long item) {
        return item == 0 ? null : new PDFOutline(item, this.document);
    }

    public String getTitle() {
        return native_getTitle(this.handle);
    }

    /**
     * Marks the document as edited when the title was written.
     */
    public boolean setTitle(String title) {
        boolean ok = native_setTitle(this.handle, title);
        if (ok) {
            this.document.setEditing(true);
        }
        return ok;
    }

    public boolean hasChildren() {
        return native_getFirstChild(this.handle) != 0;
    }

    public boolean isOpen() {
        return native_isOpen(this.handle);
    }

    public PDFOutline getFirstChild() {
        return wrap(native_getFirstChild(this.handle));
    }

    public PDFOutline getLastChild() {
        return wrap(native_getLastChild(this.handle));
    }

    public PDFOutline getNext() {
        return wrap(native_getNext(this.handle));
    }

    public PDFOutline getPrevious() {
        return wrap(native_getPrevious(this.handle));
    }

    /**
     * Inserts a new, untitled child before the child at index; -1 appends it.
     */
    public PDFOutline addChild(int index) {
        PDFOutline child = wrap(native_addChild(this.handle, index));
        if (child != null) {
            this.document.setEditing(true);
        }
        return child;
    }

    /**
     * Takes this item (with its children) out of the outline; marks the document as edited.
     */
    public boolean delete() {
        boolean ok = native_delete(this.handle);
        if (ok) {
            this.document.setEditing(true);
        }
        return ok;
    }

    public PDFDestination getDestination() {
        long dest = native_getDestination(this.handle);
        return dest == 0 ? null : new PDFDestination(dest, this.document);
    }

    /**
     * pageIndex is 1-based; type as in PDFDestination; points in page space.
     */
    public boolean setDestination(int pageIndex, int type, float[] points) {
        boolean ok = native_setDestination(this.handle, pageIndex - 1, type, points);
        if (ok) {
            this.document.setEditing(true);
        }
        return ok;
    }

    private native String native_getTitle(long handle);

    private native boolean native_setTitle(long handle, String title);

    private native boolean native_isOpen(long handle);

    private native long native_getFirstChild(long handle);

    private native long native_getLastChild(long handle);

    private native long native_getNext(long handle);

    private native long native_getPrevious(long handle);

    private native long native_addChild(long handle, int index);

    private native boolean native_delete(long handle);

    private native long native_getDestination(long handle);

    private native boolean native_setDestination(long handle, int pageIndex, int type, float[] points);
}
