package pu.pdf.doc.editor.action;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderInfo;
import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

import pu.pdf.doc.editor.history.Action;

/**
 * Base for undoable edits. It captures getBounds() and getRenderInfo() from the session at construction, and before
 * every apply or undo it switches to the page the saved state was recorded on.
 */
public abstract class BaseAction implements Action {
    protected PageRenderSession pdfCore;
    private boolean hasState;
    private RectF initialRect;
    private RenderInfo savedState;
    private RectF resultRect;

    public BaseAction(PageRenderSession session) {
        this.pdfCore = session;
        this.initialRect = session.getBounds();
        this.savedState = session.getRenderInfo();
        // True only when both values captured at construction are non-null.
        this.hasState = (savedState == null || this.initialRect == null) ? false : true;
    }

    // Switches to the page the saved state belongs to, if another page is current.
    private void syncPage() {
        RenderInfo state;
        PageRenderSession session = this.pdfCore;
        if (!(session == null || (state = this.savedState) == null)) {
            int index = state.getFlags();
            PDFPage page = session.getPage();
            // When isValid() is false the current index counts as -1, so selectPage() is called for any saved
            // index.
            if (index != (page.isValid() ? page.getPageNumber() : -1)) {
                session.selectPage(index);
            }
        }
    }

    @Override
    public final boolean undo() {
        syncPage();
        return computeUndo();
    }

    /**
     * Returns a copy, so callers cannot change the stored rect. It is null until an execute
     * succeeds.
     */
    public RectF getResultRect() {
        if (this.resultRect != null) {
            return new RectF(this.resultRect);
        }
        return null;
    }

    @Override
    public final boolean execute() {
        syncPage();
        boolean result = computeApply();
        // Cleared before it is reread, so a failed apply never leaves a rect from an earlier run.
        this.resultRect = null;
        if (result) {
            this.resultRect = this.pdfCore.getBounds();
        }
        return result;
    }

    protected abstract boolean computeApply();

    protected abstract boolean computeUndo();

    public RenderInfo getState() {
        return this.savedState;
    }

    public RectF getInitialRect() {
        return new RectF(this.initialRect);
    }

    public boolean hasState() {
        return this.hasState;
    }
}
