package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.RenderInfo;
import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

/**
 * Apply restores the state saved at construction. Undo applies the selection given to the
 * constructor.
 */
public class SelectionAction extends BaseAction {
    private RenderInfo selection;

    public SelectionAction(PageRenderSession session, RenderInfo selection) {
        super(session);
        this.selection = selection;
    }

    @Override
    protected boolean computeUndo() {
        // isDirty() always runs first and applyRenderInfo() always runs after it. The result is true only if both
        // succeed.
        boolean dirty = this.pdfCore.isDirty();
        return this.pdfCore.applyRenderInfo(this.selection) && dirty;
    }

    @Override
    protected boolean computeApply() {
        boolean dirty = this.pdfCore.isDirty();
        boolean applied = this.pdfCore.applyRenderInfo(getState());
        if (!dirty || !applied) {
            return false;
        }
        return true;
    }
}
