/*
 * Rotation edit: apply passes the rotation given at construction to setRotation(), undo passes its
 * negation, and each returns that call's result after BaseAction has switched to the recorded
 * page.
 */
package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

public class OffsetAction extends BaseAction {
    private int inverse;
    private int rotation;

    public OffsetAction(PageRenderSession session, int rotation) {
        super(session);
        // Undo passes the negated value: a rotation of 90 is undone with setRotation(-90).
        this.inverse = -rotation;
        this.rotation = rotation;
    }

    @Override
    protected boolean computeUndo() {
        return this.pdfCore.setRotation(this.inverse);
    }

    @Override
    protected boolean computeApply() {
        return this.pdfCore.setRotation(this.rotation);
    }
}
