/*
 * Binds a native image handle to a page through a PageRef and forwards each call to a page image
 * method with that handle. The forwarded method, not the wrapper's own name, decides the result.
 * Only setRotation and setScale change their arguments first, and bindBitmap and setRenderInfo are
 * the only calls that can replace the stored handle.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.PageRef;

public class PageRenderHandle {

    private PageRef core;
    private long nativeHandle;

    public PageRenderHandle(long nativeHandle, PDFPage page) {
        this.nativeHandle = nativeHandle;
        this.core = new PageRef(page);
    }

    // 把角度规整到 (-180, 180]
    public int normalizeRotation(int degree) {
        // Java's % keeps the sign: 450 gives 90, 270 gives -90, -270 gives 90 and -180 gives 180.
        int rotation = degree % 360;
        if (rotation > 180) {
            return rotation - 360;
        }
        return rotation <= -180 ? rotation + 360 : rotation;
    }

    public boolean isHandleValid() {
        return this.core.getPage().floatImageToTopLayer(this.nativeHandle);
    }

    public int getRotation() {
        return this.core.getPage().getImageDegree(this.nativeHandle);
    }

    public RenderInfo getRenderInfo() {
        return this.core.getPage().getImageObjectInfo(this.nativeHandle);
    }

    public float getScale() {
        return this.core.getPage().getImageOpacity(this.nativeHandle);
    }

    public RectF getBounds() {
        return this.core.getPage().getImageRect(this.nativeHandle);
    }

    public boolean isDirty() {
        return this.core.getPage().removeImageFromPage(this.nativeHandle);
    }

    public void bindBitmap(Bitmap bitmap, RectF rectF) {
        // The stored handle becomes whatever replaceImage returns, so later calls act on the
        // replacement.
        this.nativeHandle = this.core.getPage().replaceImage(bitmap, rectF, this.nativeHandle);
    }

    public boolean updateBounds(RectF rectF) {
        return this.core.getPage().resizeImageRect(this.nativeHandle, rectF);
    }

    public boolean setRenderInfo(RenderInfo renderInfo, long handle) {
        // The handle is adopted only when restoreImage succeeds; on failure the old one stays.
        if (!this.core.getPage().restoreImage(renderInfo, handle)) {
            return false;
        }
        this.nativeHandle = handle;
        return true;
    }

    public boolean resetState() {
        return this.core.getPage().reverseImageHorizontal(this.nativeHandle);
    }

    public boolean isLocked() {
        return this.core.getPage().reverseImageVertical(this.nativeHandle);
    }

    public boolean setRotation(int degree) {
        degree = normalizeRotation(degree);
        return this.core.getPage().setImageDegree(this.nativeHandle, degree);
    }

    public boolean setScale(float scale) {
        // Clamped to [0, 1] before use, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0; NaN fails both
        // tests and passes through.
        if (scale > 1.0f) {
            scale = 1.0f;
        } else if (scale < 0.0f) {
            scale = 0.0f;
        }
        return this.core.getPage().setImageOpacity(this.nativeHandle, scale);
    }

    public boolean isReady() {
        return this.core.getPage().sinkImageLayer(this.nativeHandle);
    }
}
