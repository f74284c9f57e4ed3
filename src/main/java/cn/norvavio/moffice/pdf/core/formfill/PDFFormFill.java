/*
 * Asks native code which form widget lies under a screen point on one page. It also exposes static
 * undo and redo of edits for a document handle.
 */
package cn.norvavio.moffice.pdf.core.formfill;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class PDFFormFill {
    private PDFPage page;
    private long handle;
    private long pageHandle;
    private RectF tempRectA = new RectF();
    private RectF tempRectB = new RectF();
    public PDFFormFill(PDFPage page, long handle) {
        this.page = page;
        this.handle = handle;
        // The page handle is read once here, so later calls keep using the handle the page had at
        // construction.
        this.pageHandle = page.getHandle();
    }

    private static native void native_undoEdit(long handle);
    private static native void native_redoEdit(long handle);
    private native int native_getWidgetType(long handle, long pageHandle, float x, float y);

    public static void undo(long handle) {
        native_undoEdit(handle);
    }
    public static void redo(long handle) {
        native_redoEdit(handle);
    }


    public int getWidgetType(float x, float y) {
        float[] points = new float[2];
        points[0] = x;
        points[1] = y;
        // Converts the point in place to page space before the native lookup.
        page.getInverseMatrix().mapPoints(points);
        return native_getWidgetType(handle, pageHandle, points[0], points[1]);
    }
}
