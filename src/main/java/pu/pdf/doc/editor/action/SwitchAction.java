package pu.pdf.doc.editor.action;

import cn.norvavio.moffice.pdf.core.std.PageRenderSession;

public class SwitchAction extends BaseAction {
    private boolean enabled;

    public SwitchAction(PageRenderSession session, boolean enabled) {
        super(session);
        this.enabled = enabled;
    }

    /**
     * Undo makes the same call as apply: isValid() when enabled and isReady() otherwise. Both directions
     * always report success.
     */
    @Override
    protected boolean computeUndo() {
        if (this.enabled) {
            this.pdfCore.isValid();
            return true;
        }
        this.pdfCore.isReady();
        return true;
    }

    @Override
    protected boolean computeApply() {
        if (this.enabled) {
            this.pdfCore.isValid();
            return true;
        }
        this.pdfCore.isReady();
        return true;
    }
}
