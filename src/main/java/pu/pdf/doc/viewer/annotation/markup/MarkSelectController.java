/*
 * Selection gesture controller for the markup tools, active only in ink mode. When a selection
 * gesture finishes while a markup tool is current, it has that tool turn the selection into an
 * annotation.
 */
package pu.pdf.doc.viewer.annotation.markup;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.InsertGestureController;

public class MarkSelectController extends InsertGestureController {
    public MarkSelectController(int category, PDFRenderView_Logic renderView) {
        super(category, renderView);
    }

    @Override
    public boolean isEnabled() {
        return AnnotationController.getInstance().isInkMode() && super.isEnabled();
    }

    @Override
    protected void logFinishGesture() {
        super.logFinishGesture();

        AnnotationController controller = AnnotationController.getInstance();
        AnnotationTool currentToolInstance = controller.getCurrentTool();
        if (currentToolInstance instanceof AbstractMarkAnnotationController) {
            AbstractMarkAnnotationController actionController = (AbstractMarkAnnotationController) currentToolInstance;

            actionController.finishMarkup();
            // The selection is cleared after finishMarkup has read its rectangles, so the next
            // gesture starts with an empty selection.
            gestureHelper.clearSelection();

        }
    }
}
