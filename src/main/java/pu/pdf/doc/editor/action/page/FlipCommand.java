/*
 * Undoable FillSignEditor command: execute calls fillSign and undo calls rejectSign, each at the
 * selection offset read when it runs, so a selection moved in between shifts where undo acts.
 */
package pu.pdf.doc.editor.action.page;

import pu.pdf.doc.editor.action2.BaseCommand;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public class FlipCommand extends BaseCommand {

    public FlipCommand(FillSignEditor host){
        super(host);
    }

    @Override
    protected void performAction() {
        target.fillSign(target.getSelection().getOffsetX(), target.getSelection().getOffsetY(), false);
    }

    @Override
    protected void undoAction() {
        target.rejectSign(target.getSelection().getOffsetX(), target.getSelection().getOffsetY(), false);
    }
}
