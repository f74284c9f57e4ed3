/*
 * Swaps two distinct pages of the shared document and asserts that the swap reports success.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustAction;

import java.util.List;

// swap two pages
public class SwapPagesAction implements PageAdjustAction<Integer> {

    private int firstPage = -1;
    private int secondPage = -1;

    @Override
    public void setTargets(List<Integer> targets) {
        Asserts.assertNotNull(targets);
        // Targets must be exactly two different indexes, e.g. [0, 3]; their order is kept as
        // given.
        Asserts.assertTrue(targets.size() == 2);
        firstPage = targets.get(0);
        secondPage = targets.get(1);
        Asserts.assertTrue(firstPage != secondPage);
    }

    @Override
    public void apply() {
        PDFDocument pdfDocument = PageAdjustManager.getInstance().getPdfDocument();
        // A closed document makes apply a no-op, so the swap result is asserted only for an open
        // document.
        if (!pdfDocument.isOpened()) {
            return;
        }

        Asserts.assertTrue(pdfDocument.swapPages(firstPage, secondPage));
    }
}
