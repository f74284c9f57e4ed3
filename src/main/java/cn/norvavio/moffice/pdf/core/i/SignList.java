/*
 * Holds the signature drawables placed on one page; the list is created on the first add. Adding
 * or removing an item marks the document as being edited. hitTest returns the first visible
 * drawable under a point, in insertion order. writeToPage applies each visible drawable to a page.
 */
package cn.norvavio.moffice.pdf.core.i;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;

public class SignList {

    private PDFDocument document;
    private ArrayList<SignDrawable> items;
    private int pageIndex;

    public SignList(PDFDocument document, int pageIndex) {
        this.document = document;
        this.pageIndex = pageIndex;
    }

    public synchronized void add(SignDrawable item) {
        if (this.items == null) {
            this.items = new ArrayList<SignDrawable>();
        }
        this.items.add(item);
        document.setEditing(true);
    }

    public SignDrawable hitTest(float x, float y) {
        if (items == null) {
            return null;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            SignDrawable item = items.get(i);
            if (item != null) {
                if (!item.isHidden() && item.getBounds().contains(x, y)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Returns the live list, or null before the first add.
     */
    public ArrayList<SignDrawable> getItems() {
        return this.items;
    }

    public synchronized boolean remove(SignDrawable item) {
        if (items == null) {
            return false;
        }

        boolean removed = items.remove(item);
        if (removed) {
            document.setEditing(true);
        }
        return removed;
    }

    /**
     * Hidden drawables are skipped and the list is kept, so a later call writes the same items
     * again.
     */
    public synchronized void writeToPage(PDFPage page) {
        if (items == null) {
            return;
        }

        int count = items.size();
        for (int i = 0; i < count; i++) {
            SignDrawable item = items.get(i);
            if (item != null && !item.isHidden()) {
                boolean writeToCore = page.applySignature(item);
                Asserts.assertTrueWithMessage("writeSignToCore() failed", writeToCore);
            }
        }

        // The page is unloaded only when the list had entries.
        if (count > 0) {
            page.unloadPage();
        }
    }
}
