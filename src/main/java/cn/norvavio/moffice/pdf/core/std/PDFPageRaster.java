/*
 * Renders a page into the RenderParams bitmap in repeated native steps and reports progress after
 * each step. create takes an instance from ObjectPools.rasterPool, and init opens a native handle.
 * run checks the global stop strategy, then renders into a pooled temporary bitmap with
 * startNative and continueNative. It copies each step onto the target through a pooled PDFCanvas
 * clipped to the page, and always closes the native session. A setCallback call from another
 * thread ends the step loop, and run's outer finally unloads the page, calls the callback and
 * returns the task to its pool.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.f.ObjectPools;
import cn.norvavio.moffice.pdf.core.shared.PDFCanvas;

public class PDFPageRaster extends PDFPageTask {

    /**
     * Page box mapped by the params matrix, kept so the clip, the reported region and displayAnnot
     * all use the same rectangle.
     */
    private RectF mPageBounds;
    /**
     * Created in run just before the step loop and destroyed after it; setCallback pauses it if it
     * exists.
     */
    private PagePauser mPager;
    /**
     * True from the stop check until the step loop and final draw finish; isRendering reports it.
     */
    private boolean mScanning;

    public static PDFPageRaster create(PDFPage pdfPage, RenderParams renderParams) {
        PDFPageRaster pdfPageRaster = ObjectPools.rasterPool.acquire();
        pdfPageRaster.init(pdfPage, renderParams);
        return pdfPageRaster;
    }

    /**
     * Unregisters the task from the page, releases the params, then returns this object to the
     * pool, so nothing may use this task after run ends.
     */
    private void releaseTask() {
        this.page.removeTask(this.renderParams);
        this.renderParams.release();
        recycle();
    }

    @Override
    public void reset() {
        mPager = null;
        mScanning = false;
        mPageBounds = null;
        super.reset();
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Passes the page box corners, the fixed flag value 12288 and flagE to the native start; its
     * result decides whether the step loop runs at all.
     */
    protected int startNative(RectF bounds, Bitmap tempBitmap, RectF pageBounds,
            boolean flagE) {
        return native_start(nativeHandle, tempBitmap, pageBounds.left, pageBounds.top,
                pageBounds.right,
                pageBounds.bottom, 12288, flagE);
    }

    protected int continueNative(int motion, long pauser, Bitmap tempBitmap) {
        return native_continue(nativeHandle, motion, pauser, tempBitmap);
    }

    /**
     * Zeroes the handle after closing so later native calls on this task see a zero handle.
     */
    protected int closeNative() {
        int ret = native_close(nativeHandle);
        nativeHandle = 0;
        return ret;
    }

    @Override
    public boolean isRendering() {
        return mScanning;
    }

    /**
     * The base stores NO_OP_CALLBACK for null, so any call here makes callback non-null, which
     * ends run's step loop after the current step; it also pauses the pauser if run has created
     * one.
     */
    @Override
    public void setCallback(PdfCallback callback) {
        super.setCallback(callback);
        if (null != mPager) {
            mPager.pause();
        }
    }

    @Override
    protected long createNative(long handle, boolean mode) {
        return native_create(handle);
    }

    @Override
    public void run() {
        page.startLoading();
        try {
            // A strategy whose shouldStop is true, as in serial mode, skips rendering entirely;
            // the outer finally still notifies and releases the task.
            StopCheck strategy = RenderEngineHolder.getInstance().getRenderStrategy();
            if (strategy.shouldStop()) {
                return;
            }
            mScanning = true;
            RenderCallback renderCallback = renderParams.getStrategy();
            Bitmap bitmap = renderParams.getBitmap();
            // With no target bitmap nothing is drawn, and the outer finally still runs.
            if (bitmap == null) {
                return;
            }
            int pw = bitmap.getWidth();
            int ph = bitmap.getHeight();
            // The temporary bitmap has the target's exact size and ARGB_8888, so the pool can hand
            // back a cached one, which may still hold earlier pixels; it is later drawn over the
            // target with the identity matrix.
            Bitmap tempBitmap = TilePageRender.BitmapPool.getInstance()
                    .obtain(pw, ph,
                            Bitmap.Config.ARGB_8888);
            mPageBounds = mapPageBounds(renderParams.getMatrix());
            int ret = startNative(renderParams.getBounds(), tempBitmap, mPageBounds,
                    renderParams.isFlagE());
            PDFCanvas compundCanvas = null;
            try {
                // Region reported to renderCallback after each step: the page box clipped to the
                // bitmap, e.g. page box (-40, 10, 700, 950) on a 600x800 bitmap gives (0, 10, 600,
                // 800).
                final RectF updateBounds = clipToBitmap(mPageBounds, pw, ph);
                compundCanvas = (PDFCanvas) ObjectPools.sharedBufferPool.acquire();
                compundCanvas.setBitmap(bitmap);
                // The clip keeps the full-size temporary copy from painting outside the page box.
                compundCanvas.clipRect(mPageBounds);
                mPager = new AtomPause();
                // 分段渲染, 每段结束后刷新已更新区域, 设置回调后停止
                while (ret == 1 && callback == null) {
                    // Each step gets 200 as its motion argument; a result of 1 keeps the loop
                    // going and 3 ends it, and the temporary bitmap is drawn onto the target
                    // before either check.
                    ret = continueNative(200, mPager.getNativeHandle(), tempBitmap);
                    compundCanvas.drawBitmap(tempBitmap, IDENTITY_MATRIX, null);
                    // On 3 no region update is sent; the final pass below draws annotations and
                    // onRenderFinished reports completion.
                    if (ret == 3) {
                        break;
                    }
                    renderCallback.onRegionUpdated(
                            updateBounds.left,
                            updateBounds.top,
                            updateBounds.right,
                            updateBounds.bottom);
                }
            } finally {
                // Closing in finally ends the native session even if a step or a draw throws.
                closeNative();
            }
            // Annotations are painted and copied only when no callback stopped the loop.
            if (callback == null) {
                page.displayAnnot(tempBitmap, mPageBounds);
                compundCanvas.drawBitmap(tempBitmap, IDENTITY_MATRIX, null);
            }
            mScanning = false;
            if (mPager != null) {
                mPager.destroy();
                mPager = null;
            }

            ObjectPools.sharedBufferPool.release(compundCanvas);
            TilePageRender.BitmapPool.getInstance().recycle2(tempBitmap);
            // completed is true only when the last native result was 3; any other result reports
            // false.
            renderCallback.onRenderFinished(ret == 3);
        } finally {
            // Runs on every exit, including the early returns, so the page loaded by startLoading
            // is unloaded and the task is recycled.
            page.unloadPage();
            notifyCallback();
            releaseTask();
        }
    }

    protected native long native_create(long pageHandle);

    private native int native_start(long pageHandle, Bitmap bitmap, float left, float top,
            float right, float bottom, int flags, boolean flag);

    private native int native_continue(long handle, int motion, long pauser, Bitmap bitmap);

    private native int native_close(long pageHandle);

    public void recycle() {
        ObjectPools.rasterPool.release(this);
    }
}
