/*
 * Carries one page render request through rendering, pooling and caching: page index and size,
 * target bitmap and clip, cancel and validity flags, and the parameters passed to PageService.
 * Both render methods hand the work to PageService when it accepts the page, and otherwise call
 * onComplete at once.
 */
package pu.pdf.doc.viewer.reader.page.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

public class PageRenderTask {
    public int pageIndex;
    public boolean prefetch;
    public boolean cancelled;
    public boolean valid;
    public Bitmap bitmap;
    public Rect clipRect;
    public float pageHeight;
    public float pageWidth;
    public float scale;
    public boolean partial;
    public RenderParams pdfPage;
    public int renderId;

    /**
     * Nulls the field after recycling, so isBitmapValid and a repeated call both see no bitmap.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public boolean isBitmapValid() {
        return bitmap != null && !bitmap.isRecycled() && valid;
    }

    /**
     * Needs non-null parameters and an enabled tool for the page, then calls startTask; renderPage
     * checks isToolActive and calls startTaskAsync instead.
     */
    public void renderBitmapAsync(PdfCallback pdfCallback) {
        if (pdfPage != null
                && PageService.getInstance().isToolEnabled(pageIndex, pdfPage))
            PageService.getInstance().startTask(pageIndex, pdfPage, pdfCallback);
        else if (pdfCallback != null) {
            pdfCallback.onComplete();
        }
    }

    public void renderPage(PdfCallback pdfCallback) {
        if (PageService.getInstance().isToolActive(pageIndex, pdfPage)) {
            PageService.getInstance().startTaskAsync(pageIndex, pdfPage, pdfCallback);
        } else if (pdfCallback != null) {
            pdfCallback.onComplete();
        }
    }

    @Override
    public String toString() {
        return String.valueOf(pageIndex);
    }
}
