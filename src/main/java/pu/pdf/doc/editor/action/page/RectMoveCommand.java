/*
 * Undoable command that calls insertSign at the centre of one of two rectangles: execute uses the
 * before rectangle, undo the after rectangle.
 */
package pu.pdf.doc.editor.action.page;

import android.graphics.RectF;

import pu.pdf.doc.editor.action2.BaseCommand;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public class RectMoveCommand extends BaseCommand {

    private final RectF before = new RectF();
    private final RectF after = new RectF();

    public RectMoveCommand(FillSignEditor host, RectF beforeRect, RectF afterRect){
        super(host);
        // set copies the coordinates, so later changes to the caller's rectangles leave the stored
        // positions unchanged.
        before.set(beforeRect);
        after.set(afterRect);
    }

    @Override
    protected void performAction() {
        target.insertSign(before.centerX(), before.centerY(), false);
    }

    @Override
    protected void undoAction() {
        target.insertSign(after.centerX(), after.centerY(), false);
    }
}
