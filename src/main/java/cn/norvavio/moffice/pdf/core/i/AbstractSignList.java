/*
 * Base for per-page lists of sign items that a subclass writes into a page one item at a time.
 */
package cn.norvavio.moffice.pdf.core.i;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;

public abstract class AbstractSignList<Type extends SignItem> {
    protected ArrayList<Type> items;
    private PDFDocument document;

    /**
     * The list must already exist and hold no null entries, because each entry is disposed
     * directly before the list is emptied.
     */
    public void disposeAll() {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            SignItem item = items.get(i);
            item.dispose();
        }
        items.clear();
    }

    PDFDocument getDocument() {
        return document;
    }

    public abstract boolean writeItem(PDFPage page, Type item);

    public synchronized boolean writeToPage(PDFPage page) {
        if (items == null) {
            return false;
        }
        boolean written = false;
        int count = items.size();
        int writtenCount = 0;
        // Signed and null entries are skipped. writtenCount counts write attempts, and the
        // assertion reports any failed write.
        for (int i = 0; i < count; i++) {
            SignItem item = items.get(i);
            if (item != null && !item.isSigned()) {
                written = this.writeItem(page, (Type) item);
                writtenCount++;
                Asserts.assertTrueWithMessage("writeSignToCore() failed", written);
            }
        }
        // The list is emptied after every pass, which drops signed entries too.
        items.clear();
        return (writtenCount > 0);
    }

}
