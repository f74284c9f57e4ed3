/*
 * Pairs a bitmap with the reflow range drawn into it, plus a bounds rectangle. RenderThread swaps
 * bitmaps and pages between tiles, so both change after construction.
 */
package pu.pdf.doc.viewer.reflow;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

public class RenderTile {
    private Bitmap bitmap;
    private RectF bounds = new RectF();
    private ReflowRange page;

    public RenderTile(Bitmap bitmap, ReflowRange page) {
        this.bitmap = bitmap;
        this.page = page;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public ReflowRange getPage() {
        return this.page;
    }

    /**
     * Incomplete until both a bitmap and a page are set; a freshly allocated back tile starts with
     * a null page.
     */
    public boolean isIncomplete() {
        return this.bitmap == null || this.page == null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        this.bounds.setEmpty();
        this.bounds.set(left, top, right, bottom);
    }

    public void setPage(ReflowRange page) {
        this.page = page;
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints only the page range, or "null" when none is set; the bitmap is left out.
        ReflowRange reflowRange = this.page;
        return reflowRange != null ? reflowRange.toString() : "null";
    }
}
