/*
 * Renders pages of the open PDF into bitmaps for thumbnails through a shared KImageLoader. init
 * must run first. It sets up the loader and its disk cache and registers a ThumbnailLoader under
 * "pdf_thumbnail", and that loader calls renderFit or renderFill for each request. Both methods
 * turn a zero-based index into a clamped one-based page number and call renderPage. renderPage
 * builds a scale-and-offset matrix, gets a bitmap, and hands both to PageService. While
 * PageService works, the render's parameters are kept in pendingRenders, so destroy can reach
 * unfinished renders and the cancelled flag can discard their results.
 */
package pu.pdf.doc.logic.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Environment;
import android.widget.ImageView;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import pu.pdf.doc.logic.R;
import pu.pdf.doc.share.cache.CompositeImageCache;
import pu.pdf.doc.share.cache.ImageCache;
import pu.pdf.doc.share.image.config.ImageLoaderConfig;
import pu.pdf.doc.share.image.core.KImageLoader;
import pu.pdf.doc.share.image.core.QueueType;
import pu.pdf.doc.share.image.loader.LoaderManager;
import pu.pdf.doc.viewer.document.DocumentManager;

public class ThumbnailEngine {

    /**
     * When set, an out-of-memory error during bitmap allocation dumps the heap and is rethrown.
     * init also records a cache directory for the dump.
     */
    private static final boolean debug = BuildFlags.ENABLE_LOG;

    /**
     * Stays null unless debug is on, because only the heap dump path uses it.
     */
    private String cacheDir = null;

    // 渲染参数列表，如果后台线程被取消，则这个列表里面的所有都应该被取消
    private ConcurrentHashMap<Integer, RenderParams> pendingRenders = new ConcurrentHashMap<>();
    /**
     * Volatile because destroy may set it on one thread while a render on another thread checks it
     * after applyTool returns.
     */
    private volatile boolean cancelled = false;
    private String newHprofPath() {
        // Uses the current time in milliseconds as the file name, so each dump gets its own file.
        return cacheDir + "/" + System.currentTimeMillis() + ".hprof";
    }

    private void clearCache() {
        KImageLoader.getInstance().dispose();
    }

    private void dumpHeap() {
        try {
            Debug.dumpHprofData(newHprofPath());
        } catch (IOException e) {
            Logger2.e("ThumbnailEngine", "getRenderImage error, dumpHprofData failed ", e);
        }
    }


    private String getCacheDirectory(Context context) {
        String cachePath = null;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. The external cache is used only
        // when external storage is available.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    private PDFDocument getPdfDocument() {
        return DocumentManager.getInstance().getDocument();
    }

    /**
     * Worked example for mode -4 with a 600x800 page and a 300x200 view: scale = min(0.5, 0.25) =
     * 0.25, dx = (300-150)/2 = 75 and dy = 0, so the page is centred horizontally. Returns null if
     * the page has no box, if no bitmap can be obtained, or if the render is flagged or cancelled.
     */
    private Bitmap renderPage(int pageIndex, int viewWidth, int viewHeight, int mode) {
        Logger2.trace("ThumbnailEngine", "getRenderImage " + pageIndex);
        float dx = 0;
        float dy = 0;
        float scale = 1.0f;
        RectF pageBox = PageService.getInstance().getPageBox(pageIndex);
        if (pageBox == null)
            return null;

        float pageWidth = pageBox.width();
        float pageHeight = pageBox.height();
        if (mode == -2) {
            // 铺满适应
            double pageHWRat = pageHeight * 1f / pageWidth;
            // The page is taller than about 1:1.414. It is scaled to the view width with dy 0, so
            // it is top-aligned and anything below the view is cut off.
            if (pageHWRat > 1.414) {
                scale = viewWidth * 1f / pageWidth;
            } else if (pageHWRat < 0.707) {
                // The page is wider than about 1.414:1. It is scaled to the view height and
                // centred horizontally.
                scale = viewHeight * 1f / pageHeight;
                dx = (viewWidth - (pageWidth * scale)) / 2;
            } else {
                scale = viewWidth * 1f / pageWidth;
                // Example for this case: a 600x800 page in a 300x200 view has ratio 1.33, so scale
                // = 0.5 and dy = (200-400)/2 = -100. The page fills the width and is centred
                // vertically, with its top and bottom cropped.
                dy = (viewHeight - (pageHeight * scale)) / 2;
            }
        } else if (mode == -4 || mode == -3) { // 自适应 or 宽度适应
            scale = Math.min(viewWidth / pageWidth, viewHeight / pageHeight);
            dx = (viewWidth - (pageWidth * scale)) / 2;
            dy = (viewHeight - (pageHeight * scale)) / 2;
        }
        Bitmap img;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // These options only describe the wanted bitmap, sized to the view. RGB_565 has no
            // alpha and uses 2 bytes per pixel, and the bitmap is mutable so the renderer can draw
            // into it.
            options.inSampleSize = 1;
            options.outHeight = viewHeight;
            options.outWidth = viewWidth;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inMutable = true;
            img = KImageLoader.getInstance().getReuseBitmap(options);
            if (img == null) {
                // No reusable bitmap matched, so a new one of the same size and config is
                // allocated.
                img = Bitmap.createBitmap(options.outWidth, options.outHeight,
                        options.inPreferredConfig);
            }
            if (img == null) {
                Logger2.d("ThumbnailEngine", "getRenderImage error, bitmap acquire failed ");
                return null;
            }
        } catch (OutOfMemoryError e) {
            // Frees cached bitmaps and requests a garbage collection. In release builds the page
            // is then skipped and null is returned.
            KImageLoader.getInstance().clearMemoryCache();
            System.gc();
            Logger2.e("ThumbnailEngine", String.format("OOM for pv bmp, on page %d", pageIndex), e);
            if (debug) {
                dumpHeap();
                throw e;
            } else {
                return null;
            }
        }
        Matrix mMatrix = new Matrix();
        mMatrix.reset();
        // The scale is set first and the translation is applied after it, so dx and dy are in view
        // pixels, not page units.
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(dx, dy);

        // A reused bitmap may still hold an earlier page, so it is cleared to white before
        // rendering.
        img.eraseColor(Color.WHITE);

        RenderParams param = null;
        if (mode == -2) {
            param = RenderParams.createSimple(img, mMatrix, null, false);
        } else if (mode == -3) {

        } else if (mode == -4) {
            param = RenderParams.createDefault(img, mMatrix, null, false, false);
        }

        // The render is registered before applyTool and removed after it, so a destroy during the
        // render can find it through cancelPendingRenders.
        this.pendingRenders.put(pageIndex, param);
        PageService.getInstance().applyTool(pageIndex, param);

        pendingRenders.remove(pageIndex);
        // The parameters are reset in both branches. The bitmap is recycled and null returned when
        // the render is flagged or the engine was destroyed meanwhile.
        if (param.isFlagE() || cancelled) {
            param.reset();
            img.recycle();
            img = null;
        } else {
            param.reset();
        }
        return img;
    }
    /**
     * Converts a zero-based index to a clamped one-based page number. With 10 pages: -1 gives 1, 0
     * gives 1, 9 gives 10 and 12 gives 10.
     */
    private int normalizePageIndex(int pageIndex) {
        if (pageIndex < 0) {
            pageIndex = 1;
        } else if (pageIndex > getPageCount() - 1) {
            pageIndex = getPageCount();
        } else {
            pageIndex++;
        }
        return pageIndex;
    }
    private void cancelPendingRenders() {
        if (this.pendingRenders != null) {
            // Only renders whose parameters PageService still reports as active are passed to
            // startTaskAsync.
            for (int pageIndex : this.pendingRenders.keySet()) {
                RenderParams params = this.pendingRenders.get(pageIndex);
                if (PageService.getInstance().isToolActive(pageIndex, params)) {
                    PageService.getInstance().startTaskAsync(pageIndex, params, null);
                }
            }
        }
    }

    public void display(ImageView imageView, String uri,
            KImageLoader.DisplayListener displayListener) {
        KImageLoader.getInstance().displayWithListener(imageView, uri, displayListener);
    }

    public void destroy() {
        // The flag is set first, so renders that finish after this point recycle their bitmaps.
        // The loader is then unregistered and the image loader disposed.
        cancelled = true;
        cancelPendingRenders();
        LoaderManager.getInstance().unregister("pdf_thumbnail");
        clearCache();
    }

    public File getPdfFile() {
        return DocumentManager.getInstance().getSourceFile();
    }

    public int getPageCount() {
        // Returns 0 and logs an error with a stack trace when no document is loaded.
        if (getPdfDocument() != null) {
            return getPdfDocument().getPageCount();
        }
        Logger2.e("ThumbnailEngine", "getPageCount mPdfFile is null", new Exception());
        return 0;
    }

    public void init(Context context) {
        ImageCache cache = new CompositeImageCache(context.getApplicationContext(), "thumbnail");
        // This requires DocumentManager to hold a document, because the result is used without a
        // null check.
        if (getPdfDocument().isEditMode()) {
            // 编辑模式下需要每次都先删除原有的缓存，保证每个Thumbnail都是新的
            cache.delete();
            cache.dispose();
            // A fresh cache object replaces the disposed one, so the loader is never given the
            // deleted instance.
            cache = new CompositeImageCache(context.getApplicationContext(), "thumbnail");
        }
        KImageLoader.getInstance().init(new ImageLoaderConfig()
                .setQueueType(QueueType.FIFO)
                .setCache(cache)
                .setWidth(R.drawable.pdf_thumbnail_placeholder)
                .setHeight(R.drawable.pdf_thumbnail_placeholder));
        // From here on, requests routed under "pdf_thumbnail" reach this engine through the
        // loader.
        LoaderManager.getInstance().register("pdf_thumbnail", new ThumbnailLoader(this));

        if (debug) {
            this.cacheDir = getCacheDirectory(context);
        }
    }

    public void trimMemory() {
        // Does nothing after destroy, because the loader has already been disposed.
        if (this.cancelled)
            return;

        KImageLoader.getInstance().trimMemory();
    }

    public Bitmap renderFit(int pageIndex, int width, int height) {
        pageIndex = normalizePageIndex(pageIndex);
        // Mode -4 scales the whole page to fit inside the view and centres it.
        return renderPage(pageIndex, width, height, -4);
    }

    public Bitmap renderFill(int pageIndex, int width, int height) {
        pageIndex = normalizePageIndex(pageIndex);
        // Mode -2 fills the view, cropping or centring according to the page's aspect ratio.
        return renderPage(pageIndex, width, height, -2);
    }
}
