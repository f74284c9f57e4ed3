package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

/**
 * Apply sets newScale and undo sets oldScale, both through setScale(). The caller supplies both values.
 */
public class RangeAction extends BaseAction {
    private float newScale;
    private float oldScale;

    public RangeAction(PageRenderSession session, float oldScale, float newScale) {
        super(session);
        this.oldScale = oldScale;
        this.newScale = newScale;
    }

    @Override
    protected boolean computeUndo() {
        return this.pdfCore.setScale(this.oldScale);
    }

    @Override
    protected boolean computeApply() {
        return this.pdfCore.setScale(this.newScale);
    }
}
