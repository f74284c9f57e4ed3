package pu.pdf.doc.editor.pageoption;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pu.pdf.doc.editor.access.EditorAccess;

/**
 * Sends operation code 'M' (77) to the page editor.
 *
 */
public class PageOptionM implements PageEditOption {

    @Override
    public boolean apply(int pageIndex) {
        // step 1: get page editor.
        PDFPageEditor pageEditor = EditorAccess.getPageEditor();
        // Without an editor nothing is sent to any page, and the operation counts as not accepted.
        if (pageEditor == null) {
            return false;
        }

        // step 2: get page.
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageIndex);
        // An index with no page is rejected the same way rather than passed to the editor.
        if (page == null) {
            return false;
        }

        // step 3: apply the operation to the page.
        return pageEditor.onKeyDown(page, 77, 5);
    }
}
