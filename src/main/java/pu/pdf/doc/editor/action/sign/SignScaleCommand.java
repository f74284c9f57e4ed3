/*
 * Undoable command that sets one SignDrawable's rotation: execute applies the before angle and
 * undo the after angle, each followed by a view redraw.
 */
package pu.pdf.doc.editor.action.sign;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;

import pu.pdf.doc.editor.action2.PdfCommand;

public class SignScaleCommand extends PdfCommand {

    private final float rotationBefore;
    private final float rotationAfter;

    public SignScaleCommand(SignDrawable page, float beforeRotation, float afterRotation){
        super(page);
        // Both angles are fixed at construction; neither step reads the drawable's current
        // rotation.
        rotationBefore = beforeRotation;
        rotationAfter = afterRotation;

    }

    @Override
    protected void performAction() {
        page.setRotation(rotationBefore);
        refreshView();
    }

    @Override
    protected void undoAction() {
        page.setRotation(rotationAfter);
        refreshView();
    }
}
