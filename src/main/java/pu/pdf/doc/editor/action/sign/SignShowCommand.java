/*
 * Undoable command that removes one SignDrawable from its page's text cache on execute and adds it
 * back on undo, finding the page through PageService by the drawable's page index each time. After
 * the cache change, execute calls hasSignatures on the signature-control overlay while undo hands
 * the drawable back to it through replaceSignature; both redraw the view.
 */
package pu.pdf.doc.editor.action.sign;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.action2.PdfCommand;
import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;

/**
 * The getTextCache() calls here run in the opposite order to SignToggleCommand: execute calls remove and undo
 * calls add.
 */
public class SignShowCommand extends PdfCommand {

    public SignShowCommand(SignDrawable page){
        super(page);

    }

    @Override
    protected void performAction() {
        // getPage is not null-checked, so PageService must have a page for the drawable's index
        // when this runs.
        PDFPage page = PageService.getInstance().getPage(this.page.getPageIndex());
        page.getTextCache().remove(this.page);

        PDFRenderView renderView = getRenderView();
        SignPageDelegate delegate = (SignPageDelegate) renderView.getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
        if(delegate != null){
            delegate.hasSignatures();
        }

        refreshView();
    }

    @Override
    protected void undoAction() {
        PDFPage page = PageService.getInstance().getPage(this.page.getPageIndex());
        page.getTextCache().add(this.page);

        PDFRenderView renderView = getRenderView();
        SignPageDelegate delegate = (SignPageDelegate) renderView.getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
        if(delegate != null){
            delegate.replaceSignature(this.page.getPageIndex(), this.page);
        }

        refreshView();
    }
}
