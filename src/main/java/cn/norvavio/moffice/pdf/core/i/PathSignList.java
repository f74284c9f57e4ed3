/*
 * Writes a path into a page using the bounds the path reports for that page, then records it with
 * the document's form filler.
 */
package cn.norvavio.moffice.pdf.core.i;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPath;

public class PathSignList extends AbstractSignList<PDFPath>{
    @Override
    public boolean writeItem(PDFPage page, PDFPath item) {
        RectF bounds = item.getBounds(page);
        boolean written = page.addPath(item, bounds);
        if (written) {
            getDocument().getFormFiller().addSignItem(item);
            // Marking the path signed makes later writeToPage passes skip it.
            item.markSigned();
        }
        return written;
    }
}
