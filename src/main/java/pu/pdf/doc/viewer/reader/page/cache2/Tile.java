/*
 * Holds one page's render target: the page index and size, a fixed-size bitmap, the part of that
 * bitmap the page fills, the scale from page units to pixels, and status flags. Callers give the
 * size with setSize and then call ensureBitmap, which reuses the bitmap or makes a new one. While
 * a render is in progress, resetSafely waits for abortRender's callback before it clears the
 * fields.
 */
package pu.pdf.doc.viewer.reader.page.cache2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

/**
 * 渲染块
 */
public class Tile {
    public int pageIndex;
    public float pageWidth;
    public float pageHeight;
    /**
     * Part of the bitmap the page occupies. TileManager always puts it at the origin and sizes it
     * to keep the page's aspect ratio.
     */
    public Rect bounds = new Rect();
    /**
     * Bitmap pixels per page unit, equal to bounds width divided by pageWidth.
     */
    public float scale;
    public Bitmap bitmap;
    public RenderParams renderHandle;

    /**
     * Size the next ensureBitmap call must match. It is set by setSize and kept by clear.
     */
    public int bitmapWidth;
    public int bitmapHeight;

    /**
     * Set once a render finishes successfully, and cleared on every reset.
     */
    public boolean valid;
    public boolean nightMode;

    /**
     * True from the moment a render is submitted until its completion is handled. obtainTile and
     * renderSlot skip tiles that have it set.
     */
    public boolean rendering;

    /**
     * Keeps the bitmap so a pooled tile can be refilled without a new allocation.
     */
    public void clear() {
        resetSafely(false);
    }

    private void resetState(boolean recycleBitmap) {
        pageIndex = 0;
        pageWidth = 0.0f;
        pageHeight = 0.0f;
        bounds.setEmpty();
        scale = 0.0f;
        renderHandle = null;
        valid = false;
        nightMode = false;
        rendering = false;

        if (recycleBitmap) {
            recycleBitmap();
        }
    }

    private void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void resetSafely(final boolean recycleBitmap) {
        // If a render is in progress, the fields stay as they are until abortRender calls back,
        // which may happen later than this call.
        if (rendering) {
            abortRender(new PdfCallback() {
                @Override
                public void onFinished() {
                    resetState(recycleBitmap);
                }
            });
        }
        else {
            resetState(recycleBitmap);
        }
    }

    public void setSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
    }

    public boolean ensureBitmap() {
        // Precondition: setSize must already have been given a positive width and height.
        cn.norvavio.base.assertions.Asserts.assertTrue(bitmapWidth > 0 && bitmapHeight > 0);
        // A live bitmap of the exact size is reused. Any other bitmap is recycled and replaced.
        if (bitmap == null || bitmap.isRecycled() ||
                bitmap.getWidth() != bitmapWidth || bitmap.getHeight() != bitmapHeight) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }

            try {
                // RGB_565 takes two bytes per pixel, so a 1080x1920 tile needs 4,147,200 bytes.
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            }
            catch (Exception | OutOfMemoryError e) {
                // Failure leaves bitmap null, so hasBitmap returns false and submitRender skips
                // the tile.
                return false;
            }
        }

        return true;
    }

    public boolean hasBitmap() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void abortRender(PdfCallback callback) {
        // The page service receives the callback only when renderHandle is set and isToolEnabled
        // accepts it. Otherwise the callback runs at once on the caller's thread.
        if (renderHandle != null &&
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().isToolEnabled(pageIndex, renderHandle)) {
            cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().startTask(pageIndex, renderHandle, callback);
        }
        else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    @Override
    public String toString() {
        return String.valueOf(pageIndex);
    }
}
