/*
 * Handle-based selection for annotation editing, with its menu suppressed: both menu hooks are
 * empty. It is enabled only while annotation editing is on and the read mode is not in state four.
 */
package pu.pdf.doc.viewer.annotation.markup;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.HandleSelectController;

public class PenSelectController extends HandleSelectController {
    public PenSelectController(int category, PDFRenderView_Logic renderView) {
        super(category, renderView);
    }

    // Intentionally does nothing
    @Override
    protected void hideMenu() {
    }

    // Intentionally does nothing
    @Override
    protected void showMenu() {

    }

    @Override
    public boolean isEnabled() {
        return AnnotationController.getInstance().isEditing() && !ReadModeManager.getInstance().isStateFour();
    }
}
