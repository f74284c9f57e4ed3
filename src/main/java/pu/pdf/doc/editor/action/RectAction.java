package pu.pdf.doc.editor.action;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

public class RectAction extends BaseAction {
    /**
     * Both rects are held as copies, so later changes to the caller's rect do not affect undo or
     * redo.
     */
    private RectF initial = new RectF();
    private RectF target = new RectF();

    public RectAction(PageRenderSession session, RectF rect) {
        super(session);
        this.target.set(rect);
        this.initial.set(getInitialRect());
    }

    @Override
    protected boolean computeUndo() {
        // Each call passes a fresh copy, so the stored rects stay unchanged whatever updateBounds() does with
        // its argument.
        return this.pdfCore.updateBounds(new RectF(this.initial));
    }

    @Override
    protected boolean computeApply() {
        return this.pdfCore.updateBounds(new RectF(this.target));
    }
}
