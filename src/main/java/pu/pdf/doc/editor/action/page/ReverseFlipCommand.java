/*
 * Mirror of FlipCommand: execute calls rejectSign and undo calls fillSign, each at the
 * FillSignEditor selection offset read when it runs rather than one stored at construction.
 */
package pu.pdf.doc.editor.action.page;

import pu.pdf.doc.editor.action2.BaseCommand;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public class ReverseFlipCommand extends BaseCommand {

    public ReverseFlipCommand(FillSignEditor host){
        super(host);
    }

    @Override
    protected void performAction() {
        target.rejectSign(target.getSelection().getOffsetX(), target.getSelection().getOffsetY(), false);
    }

    @Override
    protected void undoAction() {
        target.fillSign(target.getSelection().getOffsetX(), target.getSelection().getOffsetY(),false);
    }
}
