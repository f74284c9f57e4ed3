/*
 * Deletes a set of pages from the shared PDFDocument held by PageAdjustManager, highest index
 * first.
 */
package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// delete pages
public class DeletePagesAction implements PageAdjustAction<Integer> {

    private List<Integer> pageList = null;

    @Override
    public void setTargets(List<Integer> targets) {
        Asserts.assertNotNull(targets);
        // 排序 降序
        pageList = new ArrayList<>(targets);
        // Sorting then reversing gives descending order, e.g. [2, 5, 3] becomes [5, 3, 2];
        // deleting 5 first keeps 3 and 2 at their old indexes, while ascending order would shift
        // later indexes after each delete.
        Collections.sort(pageList);
        Collections.reverse(pageList);
    }

    @Override
    public void apply() {
        PDFDocument pdfDocument = PageAdjustManager.getInstance().getPdfDocument();
        // Nothing is deleted when the document is closed; apply needs setTargets first, as
        // pageList starts null.
        if (!pdfDocument.isOpened()) {
            return;
        }

        if (pageList.isEmpty()) {
            return;
        }

        for (Integer pageIndex : pageList) {
            pdfDocument.deletePage(pageIndex);
        }
    }
}
