/*
 * Inserts one blank page right after a given page of the shared document, sized from that page.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustAction;

import java.util.List;

// insert blank page
public class InsertBlankPageAction implements PageAdjustAction<Integer> {

    private int pageIndex = -1;

    @Override
    public void setTargets(List<Integer> targets) {
        Asserts.assertNotNull(targets);
        // Exactly one target is expected: the index of the page the new one follows.
        Asserts.assertTrue(targets.size() == 1);
        pageIndex = targets.get(0);
    }

    @Override
    public void apply() {
        PDFDocument pdfDocument = PageAdjustManager.getInstance().getPdfDocument();
        if (!pdfDocument.isOpened()) {
            return;
        }

        // the new page takes the size of the page it follows
        PDFPage orgPage = pdfDocument.getPage(pageIndex);
        // A missing or invalid page makes the insert a no-op, since its size is needed.
        if (orgPage == null || !orgPage.isValid()) {
            return;
        }

        double width = orgPage.getRight();
        double height =  orgPage.getBottom();
        // The page's right and bottom coordinates become the new width and height; e.g. after page
        // 4 the blank page lands at index 5 and later pages move up by one.
        pdfDocument.createPage(pageIndex + 1, width, height);
    }

}
