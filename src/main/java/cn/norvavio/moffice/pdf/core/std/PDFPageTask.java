/*
 * Base for page render tasks: it holds the page, params, callback and a native handle that init
 * creates through the subclass, plus the geometry helpers that turn the page box into bitmap
 * coordinates. Subclasses call mapPageBounds and then clipToBitmap, and treat a non-null callback
 * as a request to stop. reset clears the fields for pool reuse.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.util.UnitUtils;

public abstract class PDFPageTask implements Runnable {
    /**
     * Stored in place of null, so callback == null means setCallback has not been called.
     */
    private static final PdfCallback NO_OP_CALLBACK = new NoOpCallback();
    public static final float MIN_SIZE = UnitUtils.toPixels(20);
    public static final float HALF_SIZE = MIN_SIZE * 0.5f;
    /**
     * Shared by every task for drawing and canvas resets; changing it would affect all of them.
     */
    protected static final Matrix IDENTITY_MATRIX = new Matrix();
    protected PDFPage page;
    protected PdfCallback callback;
    protected RenderParams renderParams;
    protected long nativeHandle;

    protected abstract long createNative(long pageHandle, boolean mode);

    public abstract boolean isRendering();

    /**
     * 将 matrix 应用到 pageBounds
     *
     * @param matrix 变换矩阵
     * @return 映射完成的矩形
     */
    protected RectF mapPageBounds(Matrix matrix) {
        // Returns a fresh RectF holding the axis-aligned box of the transformed page box.
        RectF pageBounds = new RectF();
        page.getPageBox(pageBounds);
        matrix.mapRect(pageBounds);
        return pageBounds;
    }

    /**
     * 根据 bitmap 宽高, 对矩形裁剪
     *
     * @param pageBounds 矩形
     * @param bw         bitmap宽度
     * @param bh         bitmap高度
     * @return 裁剪完成的矩形
     */
    protected RectF clipToBitmap(RectF pageBounds, int bw, int bh) {
        // There is no ordering check: a page box wholly outside the bitmap yields an inverted
        // rectangle, e.g. left 700 and right 600 for a 600-wide bitmap, so callers must test for
        // emptiness.
        RectF bounds = new RectF();
        bounds.left = Math.max(pageBounds.left, 0);
        bounds.top = Math.max(pageBounds.top, 0);
        bounds.right = Math.min(pageBounds.right, bw);
        bounds.bottom = Math.min(pageBounds.bottom, bh);
        return bounds;
    }

    public static class AlwaysTrueCheck implements StopCheck {

        @Override
        public boolean shouldStop() {
            return true;
        }
    }

    public interface StopCheck {
        boolean shouldStop();
    }

    /**
     * 保存页面和渲染参数, 并创建 native 句柄
     *
     * @param pdfPage      render document
     * @param renderParams render params
     */
    protected void init(PDFPage pdfPage, RenderParams renderParams) {
        this.page = pdfPage;
        this.renderParams = renderParams;
        boolean flagI = false;
        // Null params, as TilePageRender passes, give mode false.
        if (null != renderParams) {
            flagI = renderParams.isFlagI();
        }

        nativeHandle = createNative(page.getHandle(), flagI);
    }

    /**
     * Clears references and zeroes the handle without any native close call.
     */
    public void reset() {
        callback = null;
        page = null;
        renderParams = null;
        nativeHandle = 0;
    }

    /**
     * 设置回调函数,渲染完成后会调用这个函数去现实刷新界面;
     * 如果参数为空使用NO_OP_CALLBACK代替.
     *
     * @param callback 回调函数.
     */
    public void setCallback(PdfCallback callback) {
        this.callback = (callback == null) ? NO_OP_CALLBACK : callback;
    }

    public static class NeverStopCheck implements StopCheck {

        @Override
        public boolean shouldStop() {
            return false;
        }
    }

    /**
     * 空实现的回调
     */
    static class NoOpCallback implements PdfCallback {

        @Override
        public void onFinished() {
        }
    }
}
