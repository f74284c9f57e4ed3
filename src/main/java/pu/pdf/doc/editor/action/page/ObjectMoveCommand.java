/*
 * Undoable command that removes the sign at a stored index on a stored page when executed, and on
 * undo restores the selection's handle mode and highlight and then re-selects a sign at the stored
 * point.
 */
package pu.pdf.doc.editor.action.page;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.action2.BaseCommand;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public class ObjectMoveCommand extends BaseCommand {

    private final int index;
    private final float x;
    private final float y;
    private final PDFPage page;
    private final int selectedIndex;

    public ObjectMoveCommand(FillSignEditor host, float x, float y, int mode, PDFPage pageIndex, int index){
        super(host);
        this.index = index;
        this.x = x;
        this.y = y;
        this.page = pageIndex;
        // The mode argument is kept here and used on undo both as the selection handle mode and as
        // selectSign's mode.
        this.selectedIndex = mode;
    }


    @Override
    protected void performAction() {
        target.removeSign(page, index);
    }

    @Override
    protected void undoAction() {
        target.getSelection().setHandleMode(this.selectedIndex);
        target.getSelection().setHighlighted(true);
        target.selectSign(x, y, page, selectedIndex, false);
    }

}
