/*
 * Undoable command on one SignDrawable that hands it to a ShapeResizer through attachSign: execute
 * with the before rectangle, undo with the after rectangle, each followed by a view redraw.
 */
package pu.pdf.doc.editor.action.sign;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.i.ShapeResizer;

import pu.pdf.doc.editor.action2.PdfCommand;

public class SignMoveCommand extends PdfCommand {
    private RectF before = new RectF();
    private RectF after = new RectF();
    private ShapeResizer resizer;

    public SignMoveCommand(SignDrawable page, RectF beforeRect, RectF afterRect, ShapeResizer resizer){
        super(page);
        // Rectangles are copied into the command's own RectF objects, so the caller may reuse its
        // rectangles afterwards.
        before.set(beforeRect);
        after.set(afterRect);
        this.resizer = resizer;

    }

    @Override
    protected void performAction() {
        resizer.attachSign(page, before);
        refreshView();
    }

    @Override
    protected void undoAction() {
        resizer.attachSign(page, after);

        refreshView();
    }
}
