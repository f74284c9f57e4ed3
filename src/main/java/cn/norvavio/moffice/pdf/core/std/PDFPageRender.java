/*
 * Renders a page into the RenderParams bitmap in a single native pass driven by two pausers, for
 * pooled or directly built tasks. run parses the page, maps the page box through the params matrix
 * and clips it to the bitmap and to the optional params region. It renders into a pooled temporary
 * bitmap and copies that to the target only when the native result is 3. setCallback and
 * releaseTask share the object lock, so pausing and destroying the pausers never overlap. Every
 * path through run ends with notifyCallback and then releaseTask, which hands the object to
 * ObjectPools.renderPool.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.f.ObjectPools;
import cn.norvavio.moffice.pdf.core.shared.PDFCanvas;

public class PDFPageRender extends PDFPageTask {

    /**
     * Set at the start of run and cleared when the native pass ends or the task is released.
     */
    protected boolean rendering;
    /**
     * Both pausers exist only from renderToBitmap's native pass until releaseTask; their handles
     * go to the native continue call.
     */
    protected PagePauser pauser;
    protected PagePauser secondPauser;

    public PDFPageRender() {
    }

    public static PDFPageRender create(PDFPage pdfPage, RenderParams renderParams) {
        PDFPageRender pdfPageRender = ObjectPools.renderPool.acquire();
        pdfPageRender.init(pdfPage, renderParams);
        return pdfPageRender;
    }

    /**
     * Builds an instance outside the pool; releaseTask still hands it to renderPool when it
     * finishes.
     */
    public PDFPageRender(PDFPage pdfPage, RenderParams renderParams) {
        init(pdfPage, renderParams);
    }

    /**
     * Destroys both pausers under the lock so a concurrent setCallback cannot pause one after it
     * is destroyed; the object goes back to the pool last.
     */
    private synchronized void releaseTask() {
        this.page.removeTask(this.renderParams);
        this.renderParams.release();
        rendering = false;
        if (secondPauser != null) {
            secondPauser.destroy();
            secondPauser = null;
        }

        if (pauser != null) {
            pauser.destroy();
            pauser = null;
        }

        releaseToPool();
    }

    @Override
    public void reset() {
        pauser = null;
        secondPauser = null;
        rendering = false;
        super.reset();
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    protected long createNative(long handle, boolean mode) {
        return native_create(handle, mode);
    }

    /**
     * The clip limits native drawing within the page box; 0x1000 is passed as the colorScheme
     * argument.
     */
    protected int startTiling(RectF clip, Bitmap tempBitmap, RectF pageBounds, boolean flagE) {
        return native_startRendering(nativeHandle, tempBitmap, pageBounds.left, pageBounds.top,
                pageBounds.right, pageBounds.bottom,
                clip.left, clip.top, clip.right, clip.bottom, 0x1000, flagE);
    }

    protected int continueRenderingWithPausers(long primaryPauserHandle,
            long secondaryPauserHandle, Bitmap tempBitmap) {
        return native_continueRenderingUsePauser(nativeHandle, primaryPauserHandle,
                secondaryPauserHandle, tempBitmap);
    }

    protected native int native_continueRenderingUsePauser(long nativeHandle,
            long primaryPauserHandle,
            long secondaryPauserHandle, Bitmap tempBitmap);

    @Override
    public boolean isRendering() {
        return rendering;
    }

    public boolean isRenderValid() {
        return page.isValid() && nativeHandle != 0;
    }

    /**
     * Storing any callback, even null, which becomes NO_OP_CALLBACK, makes renderToBitmap skip its
     * continue call if it has not reached it yet; both pausers are paused if they exist.
     */
    @Override
    public synchronized void setCallback(PdfCallback callback) {
        super.setCallback(callback);
        if (null != pauser) {
            pauser.pause();
        }
        if (null != secondPauser) {
            secondPauser.pause();
        }
    }

    /**
     * Returns -1 without a native call when the page is invalid or the handle is already zero, so
     * a second call only returns -1.
     */
    protected int closeRendering() {
        if (!isRenderValid()) {
            return -1;
        }
        int ret = native_closeRendering(nativeHandle);
        nativeHandle = 0;
        return ret;
    }

    protected native long native_create(long handle, boolean mode);

    protected native int native_startRendering(long handle, Bitmap bitmap, float left, float top,
            float right, float bottom, float i_clip_l, float i_clip_t, float i_clip_r,
            float i_clip_b, int colorScheme, boolean shouldShowAnnotation);

    protected native int native_continueRendering(long handle, long cancelThread, long progressHandle,
            Bitmap bitmap);

    protected native int native_closeRendering(long handle);

    private boolean isEmpty(RectF rectF) {
        return rectF.width() <= 0 || rectF.height() <= 0;
    }

    /**
     * 把页面渲染到临时bitmap, 完整渲染(flag为3)时再绘制注释.
     *
     * @param bitmap     临时bitmap
     * @param pageBounds 页面区域
     * @param bounds     需要渲染的区域
     * @return 渲染结果flag, 区域为空时返回2
     */
    private int renderToBitmap(Bitmap bitmap, RectF pageBounds, RectF bounds) {
        // An empty or inverted rectangle, e.g. a page box wholly right of the bitmap giving left
        // 700 and right 600, skips native rendering.
        if (isEmpty(bounds)) {
            closeRendering();
            return 2;
        } else {
            int flag = startTiling(bounds, bitmap, pageBounds, renderParams.isFlagE());
            pauser = new AtomPause();
            secondPauser = new AtomPause();

            // With a callback already set the continue call is skipped, and the flag from
            // startTiling is what gets returned.
            if (callback == null) {
                flag = continueRenderingWithPausers(pauser.getNativeHandle(),
                        secondPauser.getNativeHandle(), bitmap);
            }

            // The native session is closed before annotations are drawn, whatever the flag.
            closeRendering();

            if (flag == 3) {
                page.displayAnnot(bitmap, pageBounds);
            }

            rendering = false;
            return flag;
        }
    }

    @Override
    public void run() {
        rendering = true;
        // parse(true) must leave load state 3; otherwise the task finishes without drawing.
        page.parse(true);
        if (page.getLoadState() != 3) {
            notifyCallback();
            releaseTask();
            return;
        }

        Bitmap bitmap = renderParams.getBitmap();
        RectF region = renderParams.getBounds();
        RectF pageBounds = mapPageBounds(renderParams.getMatrix());
        // Example: mapped page box (-50, 20, 900, 1300) on an 800x1000 bitmap gives bounds (0, 20,
        // 800, 1000).
        RectF bounds = clipToBitmap(pageBounds, bitmap.getWidth(), bitmap.getHeight());
        if (region != null) {
            // mapRect works in place, so the RectF held by renderParams itself is changed to
            // bitmap coordinates.
            renderParams.getMatrix().mapRect(region);
            // intersect shrinks bounds to the overlap, e.g. region (100, 100, 300, 300) leaves
            // bounds (100, 100, 300, 300); with no overlap it returns false and the task ends
            // without rendering.
            if (!bounds.intersect(region)) {
                closeRendering();
                notifyCallback();
                releaseTask();
                return;
            }
        }

        // 获取临时bitmap
        Bitmap tempBitmap = TilePageRender.BitmapPool.getInstance()
                .obtain(
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);

        int ret = renderToBitmap(tempBitmap, pageBounds, bounds);
        // Only a result of 3 copies the temporary bitmap, clipped to bounds, onto the target;
        // otherwise the target keeps its old pixels.
        if (ret == 3) {
            PDFCanvas compundCanvas = (PDFCanvas) ObjectPools.sharedBufferPool.acquire();

            compundCanvas.setBitmap(bitmap);
            compundCanvas.clipRect(bounds);
            // 把tempBitmap绘制到bitmap上
            compundCanvas.drawBitmap(tempBitmap, IDENTITY_MATRIX, null);
            ObjectPools.sharedBufferPool.release(compundCanvas);
        }
        // The temporary bitmap goes back to the pool whatever the result.
        TilePageRender.BitmapPool.getInstance().recycle2(tempBitmap);

        notifyCallback();
        releaseTask();

    }

    public void releaseToPool() {
        ObjectPools.renderPool.release(this);
    }

}
