/*
 * Draws handles straight from the selection's first and last rectangles with no transform, so they
 * are treated as view coordinates already, then notifies the listener.
 */
package pu.pdf.doc.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Rect;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;

public class SimpleHandleDrawer extends HandleDrawer {
    public SimpleHandleDrawer(PDFRenderView_Logic logic, HandleListener listener) {
        super(logic, listener);
    }

    @Override
    public void draw(Canvas canvas, Rect dirty) {
        if (logic == null) {
            return;
        }

        SelectionHighlighter selection = logic.getSelection();
        if (selection == null || !selection.hasContent())
            return;

        startRect.set(selection.getFirstRect());
        endRect.set(selection.getLastRect());

        drawHandles(canvas, startRect, endRect);
        notifyListener();
    }
}
