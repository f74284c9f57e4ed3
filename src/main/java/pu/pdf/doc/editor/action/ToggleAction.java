/*
 * Keeps apply's outcome in result so that undo runs only after a successful apply. If apply never
 * ran, or its last call returned false, undo returns false and makes no session call at all.
 */
package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

/**
 * Apply calls resetState() when flag is set and isLocked() otherwise. Undo makes the opposite call.
 */
public class ToggleAction extends BaseAction {
    private boolean flag;
    private boolean result;

    public ToggleAction(PageRenderSession session, boolean flag) {
        super(session);
        this.flag = flag;
    }

    @Override
    protected boolean computeUndo() {
        if (!this.result) {
            return false;
        }
        if (this.flag) {
            return this.pdfCore.isLocked();
        }
        return this.pdfCore.resetState();
    }

    @Override
    protected boolean computeApply() {
        if (this.flag) {
            this.result = this.pdfCore.resetState();
        } else {
            this.result = this.pdfCore.isLocked();
        }
        return this.result;
    }
}
