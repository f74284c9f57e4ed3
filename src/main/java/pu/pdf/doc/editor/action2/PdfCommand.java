/*
 * Gives subclasses the current render view from ReaderHostManager and a refreshView helper that
 * redisplays it.
 */
package pu.pdf.doc.editor.action2;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;

import pu.pdf.doc.editor.history2.Command;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * Command bound to one SignDrawable object. execute and undo only forward to the abstract hooks below.
 */
public abstract class PdfCommand implements Command {

    protected SignDrawable page;

    public PdfCommand(SignDrawable page){
        this.page = page;
    }

    /**
     * Looked up on each call rather than cached, so it follows whichever render view the host
     * manager holds at that moment.
     */
    protected PDFRenderView getRenderView(){
        return ReaderHostManager.getInstance().getRenderView();
    }

    @Override
    public void undo() {
        undoAction();
    }

    protected void refreshView() {
        PDFRenderView view = getRenderView();
        // No null check here: refreshView needs a render view to be present.
        view.refreshDisplay();
    }

    @Override
    public void execute() {
        performAction();
    }

    protected abstract void performAction();

    protected abstract void undoAction();

}
