/*
 * Holds one high-resolution render buffer: a bitmap, the matrix that places it in the view, its
 * bounds in bitmap-local pixels, and a TileInfo saying which page region to draw and at what
 * scale. The render thread fills info.page with RenderParams and asks PageService to draw.
 * renderAsync and recycleBitmap later ask PageService about that same page index and params,
 * either to start a task or finish at once, and to recycle the bitmap now or after a task
 * completes.
 */
package pu.pdf.doc.viewer.reader.render.hires;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

public class HiResTile {


    /**
     * Page index, the page origin in bitmap pixels and the page scale, which the render thread
     * turns into a translate-then-scale matrix. dirtyRect is in page units. page stays null until
     * the first render creates params for it.
     */
    static class TileInfo {
        //should be preTranslate and preScale
        public int pageIndex;
        public float offsetX;
        public float offsetY;
        public float scale;
        public RectF dirtyRect = new RectF();
        public RenderParams page;
    }

    public RectF bounds = new RectF();
    public Matrix matrix = new Matrix();
    public TileInfo info = new TileInfo();
    public Bitmap bitmap;
    private boolean requested;


    public boolean nightMode;
    public int backColor;
    public boolean smooth;


    /**
     * A task is started only when params exist and PageService reports the tool enabled for them.
     * Otherwise a non-null callback runs right away, so a caller waiting on it still continues.
     */
    public void renderAsync(PdfCallback callback) {
        // 检查page是否存在且可以渲染
        boolean canRender = info.page != null &&
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().isToolEnabled(info.pageIndex, info.page);

        requested = true;
        if (canRender) {
            cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().startTask(
                    info.pageIndex,
                    info.page,
                    callback
            );
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public boolean isBitmapValid() {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * When PageService reports the page's params as active, recycling waits until an async task
     * finishes instead of freeing the bitmap now. The null and isRecycled checks make a repeated
     * call do nothing.
     */
    public void recycleBitmap() {
        // 检查page是否正在使用中，以决定是同步回收还是异步回收
        boolean toolActive = info.page != null &&
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().isToolActive(info.pageIndex, info.page);

        if (toolActive) {
            cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().startTaskAsync(
                    info.pageIndex,
                    info.page,
                    new PdfCallback() {
                        @Override
                        public void onFinished() {
                            // This reads the field when the task ends, so it checks again: by then
                            // the bitmap may have been swapped, nulled or recycled.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                        }
                    }
            );
        } else {
            // 同步回收
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    @Override
    public String toString() {
        return "SglHDpage[" + info.pageIndex + info.scale + info.offsetX + info.offsetY + "]";
    }
}
