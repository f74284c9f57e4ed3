/*
 * Draws handles for a layout of several pages that share one scale. It finds the page item
 * matching the selection's page and builds a matrix from the navigator's shared values with that
 * item's left and top as translation. It then maps the first and last selection rectangles through
 * the matrix before drawing. If no listed page matches, it draws nothing and notifies no one.
 */
package pu.pdf.doc.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;

public class MatrixHandleDrawer extends HandleDrawer {
    private Matrix matrix = new Matrix();

    public MatrixHandleDrawer(PDFRenderView_Logic logic, HandleListener listener) {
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

        PageNavigator baseLogic = (PageNavigator) logic.getBaseLogic();
        for (PageItem item : baseLogic.getPages()) {
            // Only one page can hold the selection, so the loop returns after drawing it.
            if (item.index == selection.getPageNumber()) {
                matrix.reset();

                // page-to-view transform: shared scale, translated to the page's position
                float[] values = baseLogic.getMatrixValues();
                values[Matrix.MTRANS_X] = item.left;
                values[Matrix.MTRANS_Y] = item.top;

                adjustMatrix(values, item);
                matrix.setValues(values);

                matrix.mapRect(startRect, selection.getFirstRect());
                matrix.mapRect(endRect, selection.getLastRect());
                drawHandles(canvas, startRect, endRect);
                notifyListener();
                return;
            }
        }
    }
    
    private void adjustMatrix(float[] values, PageItem item) {
    }

}
