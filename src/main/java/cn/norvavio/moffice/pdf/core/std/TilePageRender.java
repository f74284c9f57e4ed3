/*
 * Renders a page region straight onto a caller's Canvas in one blocking pass, and hosts the
 * BitmapPool that all render tasks share for temporary bitmaps. run parses the page and renders
 * into a canvas-sized temporary bitmap under an identity matrix and the region clip. It then draws
 * annotations, copies the result to the canvas, restores the canvas state and returns the bitmap
 * to the pool. Unlike its parent it uses no params, callback check or release step.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TilePageRender extends PDFPageRender {
    protected RectF region;
    protected Canvas canvas;
    protected boolean flag;

    /**
     * 区别于PDFPageRender,它直接把结果绘制到canvas中
     */
    public TilePageRender(PDFPage pdfPage, Canvas canvas, RectF region, boolean flag) {
        // Null params make init open the native handle with mode false.
        super(pdfPage, null);
        this.canvas = canvas;
        this.region = region;
        this.flag = flag;
    }

    @Override
    public void run() {
        page.parse(true);
        Bitmap tempBitmap = BitmapPool.getInstance().obtain(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The matrix and clip changes below are undone by restoreToCount, so the caller's canvas
        // state is kept.
        int save = canvas.save();
        canvas.setMatrix(IDENTITY_MATRIX);
        canvas.clipRect(region);
        Rect clipBounds = canvas.getClipBounds();
        // An empty clip falls back to the whole region as the native clip.
        startTiling(clipBounds.isEmpty() ? region : new RectF(clipBounds), tempBitmap, region,
                flag);
        // One call with Integer.MAX_VALUE and a zero pauser handle; its result is not checked, so
        // annotations are drawn regardless.
        continueTiling(2147483647, 0, tempBitmap);
        closeRendering();
        page.displayAnnot(tempBitmap, region);
        canvas.drawBitmap(tempBitmap, IDENTITY_MATRIX, null);
        canvas.restoreToCount(save);
        BitmapPool.getInstance().recycle2(tempBitmap);
    }

    public static class BitmapPool {
        private static BitmapPool instance = null;

        private List<Bitmap> bitmaps = new LinkedList<Bitmap>();

        /**
         * Created lazily under the class lock, so concurrent first calls get one instance.
         */
        public static final synchronized BitmapPool getInstance() {
            if (null == instance) {
                instance = new BitmapPool();
            }
            return instance;
        }

        public synchronized void clear() {
            Iterator<Bitmap> iter = bitmaps.iterator();
            while (iter.hasNext()) {
                Bitmap bitmap = iter.next();
                bitmap.recycle();
                iter.remove();
            }
        }

        public synchronized Bitmap obtain(int w, int h, Bitmap.Config bitmapConfig) {
            Iterator<Bitmap> iter = bitmaps.iterator();
            while (iter.hasNext()) {
                Bitmap bitmap = iter.next();
                // Only an exact width, height and config match is reused, and a reused bitmap
                // keeps its old pixels.
                if (bitmap.getWidth() == w && bitmap.getHeight() == h &&
                        bitmap.getConfig() == bitmapConfig) {
                    iter.remove();
                    return bitmap;
                }
            }

            return Bitmap.createBitmap(w, h, bitmapConfig);
        }

        // 池中最多保留4个bitmap, 超出时回收最早放入的
        public synchronized void recycle2(Bitmap bitmap) {
            if (bitmaps.size() < 4) {
                bitmaps.add(bitmap);
            } else {
                // E.g. with A, B, C and D held, recycle2(E) recycles A and leaves B, C, D and E;
                // nothing stops the same bitmap being added twice.
                Bitmap head = bitmaps.remove(0);
                head.recycle();
                bitmaps.add(bitmap);
            }
        }

    }

    @Override
    protected int startTiling(RectF clip, Bitmap bitmap, RectF pageBounds, boolean flag) {
        return native_startRendering(nativeHandle, bitmap, pageBounds.left, pageBounds.top,
                pageBounds.right, pageBounds.bottom,
                clip.left, clip.top, clip.right, clip.bottom, 0, flag);
    }

    /**
     * The int budget widens to the native long argument.
     */
    protected int continueTiling(int budget, long pauserHandle, Bitmap bitmap) {
        return native_continueRendering(nativeHandle, budget, pauserHandle, bitmap);
    }
}
