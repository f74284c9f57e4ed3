/*
 * Undoable command that rescales the sign at a stored index on a stored page and moves the editor
 * selection to match. Execute and undo pass reciprocal width ratios to setSignScale, and each then
 * sets the selection bounds to its own rectangle and highlights it.
 */
package pu.pdf.doc.editor.action.page;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.action2.BaseCommand;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public class ScaleCommand extends BaseCommand {

    private final RectF before = new RectF();
    private final RectF after = new RectF();
    private final PDFPage page;
    private final int  index;

    public ScaleCommand(FillSignEditor host, PDFPage pageIndex, RectF beforeRect, RectF afterRect, int index){
        super(host);
        before.set(beforeRect);
        after.set(afterRect);
        page = pageIndex;
        this.index = index;
    }

    @Override
    protected void performAction() {
        // Example: before width 100 and after width 200 give 0.5 here and 2.0 in undoAction; a
        // zero width makes the float ratio infinite or NaN.
        target.setSignScale(page, before.width()/after.width(), index);
        target.getSelection().setBounds(before);
        target.getSelection().setHighlighted(true);
    }

    @Override
    protected void undoAction() {
        target.setSignScale(page, after.width()/before.width(), index);
        target.getSelection().setBounds(after);
        target.getSelection().setHighlighted(true);
    }
}
