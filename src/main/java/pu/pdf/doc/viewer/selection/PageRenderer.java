/*
 * Drawing contract: draw onto a canvas, or draw a given PDF page within the given edges.
 */
package pu.pdf.doc.viewer.selection;

import android.graphics.Canvas;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

public interface PageRenderer {
    public void draw(Canvas canvas);

    public void drawPage(PDFPage page, float left, float top, float right, float bottom);
}
