/*
 * Execute creates a sign of the stored type at the stored point on the stored page; undo removes
 * the sign at the stored index from that page.
 */
package pu.pdf.doc.editor.action.page;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.action2.BaseCommand;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public class PageRotateCommand extends BaseCommand {

    private int index;
    private int type;
    private PDFPage page;
    private float x;
    private float y;

    public PageRotateCommand(FillSignEditor host, int type, float x, float y, PDFPage page, int index){
        super(host);
        // Undo removes whatever sign sits at this caller-given index, so it must be the index the
        // created sign ends up at.
        this.index = index;
        this.type = type;
        this.page = page;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void performAction() {
        target.createSign(x, y, page, type);
    }

    @Override
    protected void undoAction() {
        target.removeSign(page, index);
    }
}
