/*
 * Undoable command on one SignDrawable: execute sets its bounds to the before rectangle and undo
 * to the after rectangle. Each then gives the drawable to the signature-control overlay through
 * replaceSignature, skipped when the render has no SIGNATURE_CONTROL decor, and redraws the view.
 */
package pu.pdf.doc.editor.action.sign;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;

import pu.pdf.doc.editor.action2.PdfCommand;
import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;

public class SignRectCommand extends PdfCommand {

    private final RectF before = new RectF();
    private final RectF after = new RectF();

    public SignRectCommand(SignDrawable page, RectF beforeRect, RectF afterRect){
        super(page);
        before.set(beforeRect);
        after.set(afterRect);
    }

    @Override
    protected void performAction() {
        // Bounds change first so the overlay receives the drawable with its new bounds.
        page.setBounds(before);

        PDFRenderView renderView = getRenderView();
        // A null decor passes the cast and is skipped below; a decor of another type would throw
        // ClassCastException.
        SignPageDelegate delegate = (SignPageDelegate) renderView.getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
        if(delegate != null){
            delegate.replaceSignature(page.getPageIndex(), page);
        }

        refreshView();
    }

    @Override
    protected void undoAction() {
        page.setBounds(after);

        PDFRenderView renderView = getRenderView();
        SignPageDelegate delegate = (SignPageDelegate) renderView.getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
        if(delegate != null){
            delegate.replaceSignature(page.getPageIndex(), page);
        }

        refreshView();
    }
}
