package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

/**
 * Apply restores the state saved at construction through applyRenderInfo(). Undo calls isDirty().
 */
public class LinkedAction extends BaseAction {
    public LinkedAction(PageRenderSession session) {
        super(session);
    }

    @Override
    protected boolean computeUndo() {
        return this.pdfCore.isDirty();
    }

    @Override
    protected boolean computeApply() {
        return this.pdfCore.applyRenderInfo(getState());
    }
}
