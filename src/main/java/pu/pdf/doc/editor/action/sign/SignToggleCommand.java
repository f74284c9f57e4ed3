package pu.pdf.doc.editor.action.sign;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.action2.PdfCommand;

/**
 * Inverse of SignShowCommand on the getTextCache() steps. No overlay is touched here; only the view is
 * redrawn.
 */
public class SignToggleCommand extends PdfCommand {

    public SignToggleCommand(SignDrawable page){
        super(page);

    }

    @Override
    protected void performAction() {
        PDFPage page = PageService.getInstance().getPage(this.page.getPageIndex());
        page.getTextCache().add(this.page);

        refreshView();
    }

    @Override
    protected void undoAction() {
        PDFPage page = PageService.getInstance().getPage(this.page.getPageIndex());
        page.getTextCache().remove(this.page);

        refreshView();
    }
}
