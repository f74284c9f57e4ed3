/*
 * Rotates each listed page of the shared document in ascending index order.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// transform pages
public class TransformPagesAction implements PageAdjustAction<Integer> {

    private List<Integer> pageList = null;

    @Override
    public void setTargets(List<Integer> targets) {
        Asserts.assertNotNull(targets);
        // At least one page is required; PageAdjustHelper.transformPages drops empty lists before
        // they get here.
        Asserts.assertTrue(!targets.isEmpty());
        // 按升序排序
        pageList = new ArrayList<>(targets);
        // E.g. [7, 2, 7] becomes [2, 7, 7]; duplicates are kept, so page 7 is rotated twice.
        Collections.sort(pageList);
    }

    @Override
    public void apply() {
        PDFDocument pdfDocument = PageAdjustManager.getInstance().getPdfDocument();
        if (!pdfDocument.isOpened()) {
            return;
        }

        // transform each page
        for (Integer pageIndex : pageList) {
            // Rotation leaves the page count unchanged, so every index stays valid through the
            // loop.
            pdfDocument.rotatePage(pageIndex);
        }
    }
}
