package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

/**
 * Apply calls isDirty(). Undo restores the state saved at construction through applyRenderInfo().
 */
public class InverseAction extends BaseAction {
    public InverseAction(PageRenderSession session) {
        super(session);
    }

    @Override
    protected boolean computeUndo() {
        return this.pdfCore.applyRenderInfo(getState());
    }

    @Override
    protected boolean computeApply() {
        return this.pdfCore.isDirty();
    }
}
