/*
 * Writes a signature text onto the first pages of the current document. execute sets the document
 * status to 2, then fetches each page from page 1 onward. For each page, decorate loads it, marks
 * it modified, places the cursor at x = right − 220, y = 30, sets blue 20-pt KingsoftSign text and
 * types the signature, and then the page's text is saved.
 */
package pu.pdf.doc.viewer.stamp;

import android.graphics.Color;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.document.DocumentManager;

public class SignPagesTask implements Task {

    private final String signatureText;
    private final int maxPages;
    private final String note;

    public SignPagesTask(String signatureText, String note, int maxPages) {
        this.signatureText = signatureText;
        this.note = note;
        this.maxPages = maxPages;
    }

    @Override
    public boolean execute() {
        PDFPageEditor editor = DocumentManager.getInstance().getDocument().getPageEditor();
        editor.setDocStatus(DocumentManager.getInstance().getDocument(), 2);

        // The count is capped by both maxPages and the document's page count; a maxPages of zero
        // or less handles no page.
        int total = Math.min(maxPages, DocumentManager.getInstance().getPageCount());
        int index = 0;
        while (index < total) {
            // The pre-increment makes page numbers 1-based: with total 3, pages 1, 2 and 3 are
            // fetched; a null page is skipped.
            PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(++index);
            if (page == null || isSkipped(page) || !decorate(editor, page)) {
                continue;
            }

            stampPage(editor, page);
            editor.saveText(page, true);
        }
        // Returns true whatever the loop wrote.
        return true;
    }

    private void stampPage(PDFPageEditor editor, PDFPage page) {
    }

    private boolean decorate(PDFPageEditor editor, PDFPage page) {
        page.loadSync();
        page.markModified(true);
        editor.onTouch(page, page.getRight() - 220, 30, 65535);
        editor.setTextColor(page, Color.parseColor("#2291F9"));
        editor.setFontSize(page, 20f);
        String fontName = "KingsoftSign";
        editor.setFontStyle(page, fontName);
        editor.onChars(page, signatureText);
        return true;
    }

    private boolean isSkipped(PDFPage page) {
        return false;
    }
}
