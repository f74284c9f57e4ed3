package pu.pdf.doc.viewer.shell.outline.model;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;

/**
 * Wraps one PDFOutline entry. rename returns the result of setTitle, isExpanded returns the
 * outline's open flag, and delete removes the entry from the outline.
 */
public final class BookmarkItem {

    private final PDFOutline outline;

    public BookmarkItem(PDFOutline outline) {
        this.outline = outline;
    }

    public PDFDestination getDestination() {
        return outline.getDestination();
    }

    public String getTitle() {
        return outline.getTitle();
    }

    public boolean isExpanded(){
        return outline.isOpen();
    }

    public boolean rename(String title) {
        return outline.setTitle(title);
    }

    public boolean delete() {
        return outline.delete();
    }

}
