/*
 * Renders single PDF pages into bitmaps for thumbnails and runs whole picture conversions in the
 * background. To render a page, it reads the page box from the shared PdfRenderManager and derives
 * a scale and a centring offset from the render type. It then borrows or creates an RGB_565 bitmap
 * and has the page drawn into it through a RenderParams object. Each conversion is wrapped in a
 * GeneratePicTask and submitted to the compute pool. The engine holds one task and its Future, and
 * starting a new conversion first cancels one still in progress. init must run before thumbnails
 * load, because it configures the shared KImageLoader and registers the "pdf_thumbnail" loader
 * that calls back into rendering.
 */
package pu.pdf.doc.converter.library.pdf2pic.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Environment;
import android.widget.ImageView;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ConvertTask;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.pdf2pic.render.LongPicGenerator;
import pu.pdf.doc.converter.library.pdf2pic.render.PagePicGenerator;
import pu.pdf.doc.converter.library.pdf2pic.render.PictureTask;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.cache.CompositeImageCache;
import pu.pdf.doc.share.cache.ImageCache;
import pu.pdf.doc.share.image.config.ImageLoaderConfig;
import pu.pdf.doc.share.image.core.KImageLoader;
import pu.pdf.doc.share.image.core.QueueType;
import pu.pdf.doc.share.image.loader.LoaderManager;

/**
 * 转成图片的引擎
 */
public class Convert2PicEngine {

    /**
     * Log build flag. When it is set, init records a cache directory for heap dumps, and an
     * out-of-memory error during rendering is rethrown after a dump instead of returning null.
     */
    private static final boolean debugEnabled = BuildFlags.ENABLE_LOG;
    /**
     * Set only by init when logging is enabled, and heap dump paths are built under it, so it
     * stays null otherwise.
     */
    private String cacheDir = null;
    /**
     * Future of the conversion last submitted to the pool. cancelTask clears it.
     */
    private Future<List<File>> future = null;
    private GeneratePicTask generateTask = null;
    private ConcurrentHashMap<Integer, RenderParams> pageRenderers = new ConcurrentHashMap<>();
    /**
     * Set by destroy and read after each page draw, so a render that completes after teardown
     * recycles its bitmap and returns null. It is volatile because renders run on loader threads.
     */
    private volatile boolean cancelled = false;

    /**
     * The current millisecond time keeps repeated dumps from overwriting each other.
     */
    private String buildHprofPath() {
        return cacheDir + "/" + System.currentTimeMillis() + ".hprof";
    }

    private void clearPvCache() {
        KImageLoader.getInstance().dispose();
    }

    /**
     * A failed write is only logged, so the caller can still rethrow the original out-of-memory
     * error.
     */
    private void dumpHeap() {
        try {
            Debug.dumpHprofData(buildHprofPath());
        } catch (IOException e) {
            Logger2.e("Convert2PicEngine", "getRenderImage error, dumpHprofData failed ", e);
        }
    }

    private String getCacheDirPath(Context context) {
        // Prefers the external cache directory while external storage is mounted, and falls back
        // to the internal one.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }

    private PDFDocument getPdfDocument() {
        return Convert2PicManager.getInstance().getPdfDocument();
    }

    /**
     * Returns an outWidth by outHeight bitmap with the page drawn on white. It returns null when
     * the page box is unknown, no bitmap can be had, the draw sets its flag, or the engine was
     * destroyed. renderType -2 fits by width and -4 fits the whole page, and both public render
     * methods route here.
     */
    private Bitmap renderPage(int pageNum, int outWidth, int outHeight, int renderType) {
        RectF pageBox = PdfRenderManager.getInstance().getPageBox(pageNum);
        if (pageBox == null) {
            return null;
        }
        float width = pageBox.width();
        float height = pageBox.height();
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // Any other renderType keeps scale 1 with no offset, so the page is drawn at page-box size
        // from the top-left corner.
        float scale = 1.0f;
        // -2: fit the width (the height for very wide pages), -4 / -3: fit the whole page
        if (renderType == -2) {
            // Height-to-width ratio is compared with 1.414 and 0.707. For example, a 600x1000 page
            // into 300x300 gives ratio 1.67, so scale is 0.5 and the page is drawn 300 wide and
            // 500 tall from the top, cutting off its lower part.
            double ratio = (1.0f * height) / width;
            if (ratio > 1.414d) {
                scale = outWidth / width;
            } else if (ratio < 0.707d) {
                scale = outHeight / height;
                offsetX = (outWidth - (width * scale)) / 2.0f;
            } else {
                // Middle proportions fill the width and centre vertically. For example, 600x600
                // into 300x400 gives scale 0.5 and offsetY 50.
                scale = outWidth / width;
                offsetY = (outHeight - (height * scale)) / 2.0f;
            }
        } else if (renderType == -4 || renderType == -3) {
            // The smaller ratio makes the whole page fit. For example, 600x800 into 300x300 gives
            // scale 0.375, drawn size 225x300, offsetX 37.5 and offsetY 0.
            scale = Math.min(outWidth / width, outHeight / height);
            offsetX = (outWidth - (width * scale)) / 2.0f;
            offsetY = (outHeight - (height * scale)) / 2.0f;
        }
        Bitmap bitmap = null;
        try {
            // These options are passed only to getReuseBitmap and createBitmap to describe the
            // wanted size and format. RGB_565 uses two bytes per pixel, and inMutable allows
            // drawing into the bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.outWidth = outWidth;
            options.outHeight = outHeight;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inMutable = true;
            bitmap = KImageLoader.getInstance().getReuseBitmap(options);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
            }
            if (bitmap == null) {
                Logger2.d("Convert2PicEngine", "getRenderImage error, bitmap acquire failed ");
                return null;
            }
        } catch (OutOfMemoryError e) {
            // After running out of memory, the loader's memory cache is emptied and a collection
            // is requested so that later pages have room. Release builds then give up on this page
            // with null.
            KImageLoader.getInstance().clearMemoryCache();
            System.gc();
            Logger2.e("Convert2PicEngine", String.format("OOM for pv bmp, on page %d", new Object[]{Integer.valueOf(pageNum)}), e);
            if (!debugEnabled) {
                return null;
            }
            dumpHeap();
            throw e;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        // Scale is set before the translation, so the offsets are in output pixels rather than
        // page units.
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        // -1 is opaque white as an ARGB int. A reused bitmap may still hold an earlier page, so it
        // is cleared before drawing.
        bitmap.eraseColor(-1);
        RenderParams renderParams = null;
        if (renderType == -2) {
            renderParams = RenderParams.createSimple(bitmap, matrix, null, false);
        } else if (renderType == -4) {
            renderParams = RenderParams.createDefault(bitmap, matrix, null, false, false);
        }
        // The actual draw happens here, through the shared page service.
        PdfRenderManager.getInstance().applyTool(pageNum, renderParams);
        // A draw that sets isFlagI, or a destroy meanwhile, discards the result. reset is called
        // on both paths so the parameters are released before the bitmap is returned or recycled.
        if (renderParams.isFlagI() || cancelled) {
            renderParams.reset();
            bitmap.recycle();
            return null;
        }
        renderParams.reset();
        return bitmap;
    }

    /**
     * cancel(false) does not interrupt the pool thread, so a running task stops only through its
     * own flag, which generateTask.cancel sets and passes on to its worker. Both references are
     * dropped.
     */
    public void cancelTask() {
        if (!(this.future == null || this.future.isDone())) {
            this.future.cancel(false);
            this.future = null;
        }
        if (this.generateTask != null) {
            this.generateTask.cancel();
            this.generateTask = null;
        }
    }

    public void displayImage(ImageView imageView, String uri) {
        KImageLoader.getInstance().display(imageView, uri);
    }

    /**
     * In-flight renders will return null after this, the thumbnail scheme is unregistered and the
     * shared loader is disposed.
     */
    public void destroy() {
        this.cancelled = true;
        LoaderManager.getInstance().unregister("pdf_thumbnail");
        clearPvCache();
    }

    /**
     * A previous conversion is cancelled only when its Future was not cancelled and its task is
     * still set. A task clears generateTask itself when it ends, so a completed one is not
     * touched.
     */
    public void startGenerate(ConvertOptions options, Context context, String filePath, List<ConvertListener> list) {
        if (!(this.future == null || this.future.isCancelled() || this.generateTask == null)) {
            cancelTask();
        }
        this.generateTask = new GeneratePicTask(options, context, filePath, list);
        this.future = ThreadPools.submitComputeCallable(this.generateTask);
    }

    public int getCacheSizeLimit() {
        // Keeps a 1500-pixel margin under the long-picture height limit.
        return LongPicGenerator.computeMaxPixelHeight() - 1500;
    }

    /**
     * Returns 0, and logs a stack trace, when the manager holds no document.
     */
    public int getPageCount() {
        if (getPdfDocument() != null) {
            return getPdfDocument().getPageCount();
        }
        Logger2.e("Convert2PicEngine", "getPageCount mPdfFile is null", new Exception());
        return 0;
    }

    public float getPageRatio(int i) {
        return LongPicGenerator.calcPageHeight(i);
    }

    /**
     * Opens the "thumbnail" cache. In edit mode it deletes the stored content and reopens the
     * cache, so images of the unedited pages are not served. The loader serves requests FIFO, in
     * arrival order, and the "pdf_thumbnail" scheme is bound to PdfPvThumbnailLoader, which
     * renders pages back through this engine.
     */
    public void init(Context context) {
        ImageCache compositeImageCache = new CompositeImageCache(context.getApplicationContext(), "thumbnail");
        PDFDocument pdfDocument = getPdfDocument();
        if (pdfDocument != null && pdfDocument.isEditMode()) {
            compositeImageCache.delete();
            compositeImageCache.dispose();
            compositeImageCache = new CompositeImageCache(context.getApplicationContext(), "thumbnail");
        }
        // Width and height are both given the placeholder drawable's resource id.
        ImageLoaderConfig config = new ImageLoaderConfig().setQueueType(QueueType.FIFO).setCache(compositeImageCache).setWidth(R.drawable.pdf_thumbnail_placeholder).setHeight(R.drawable.pdf_thumbnail_placeholder);
        KImageLoader imageLoader = KImageLoader.getInstance();
        imageLoader.init(config);
        LoaderManager.getInstance().register("pdf_thumbnail", new PdfPvThumbnailLoader());
        if (debugEnabled) {
            this.cacheDir = getCacheDirPath(context);
        }
    }

    public Bitmap renderFitPage(int pageNum, int width, int height) {
        return renderPage(pageNum, width, height, -4);
    }

    public Bitmap renderWidthPage(int pageNum, int width, int height) {
        return renderPage(pageNum, width, height, -2);
    }

    /**
     * Disposes the shared loader and runs init again, which rebuilds the cache and re-registers
     * the loader.
     */
    public void reset(Context context) {
        KImageLoader.getInstance().dispose();
        init(context);
    }

    /**
     * One conversion run. It picks a long-picture or per-page generator, notifies listeners of
     * start and then of the result or an error, and in finally sends onFinish and clears the
     * listeners. Its cancelled flag is separate from the engine's.
     */
    private class GeneratePicTask implements Callable<List<File>>, ConvertTask {
        private Context context = null;
        private String filePath = null;
        private List<ConvertListener> observers = null;
        private volatile boolean cancelled = false;
        private ConvertOptions task = null;
        private PictureTask<List<File>> worker = null;

        public GeneratePicTask(ConvertOptions options, Context context, String filePath, List<ConvertListener> list) {
            this.task = options;
            this.context = context;
            this.filePath = filePath;
            if (list != null) {
                // Copies the caller's listeners, so later changes to that list do not reach this
                // run.
                this.observers = new ArrayList(list.size());
                this.observers.addAll(list);
            } else {
                this.observers = new ArrayList(0);
            }
        }

        /**
         * Each listener gets its own result holding the source file, a new ConverterItem and the
         * output files. The page selection callback, if any, is told after the listeners.
         */
        private void notifyFinished(List<File> list) {
            for (ConvertListener listener : this.observers) {
                listener.onResult(new ConvertListener.ConvertResult.ResultBuilder()
                        .setSourceFile(new File(filePath))
                        .setParam(new ConverterItem())
                        .setTargetFiles(list)
                        .build());
            }
            if (this.task.getPageSelection() != null) {
                this.task.getPageSelection().onSuccess(list);
            }
        }

        /**
         * The order is reversed from success: page selection is told first, then each listener.
         */
        private void notifyError(@ErrorCode int errorCode) {
            if (this.task.getPageSelection() != null) {
                this.task.getPageSelection().onError();
            }
            for (ConvertListener listener : this.observers) {
                listener.onError(errorCode);
            }
        }

        private void registerObservers() {
            for (ConvertListener listener : this.observers) {
                listener.onStart(this);
            }
        }

        @Override
        public List<File> call() {
            if (this.cancelled) {
                notifyError(ErrorCode.CONVERT_FAILED_CANCEL_ERROR);
                return null;
            }
            List<File> list = null;
            try {
                // keeps the InterruptedException handler below valid
                if (false) {
                    throw (InterruptedException) null;
                }
                // LongPicGenerator receives the Context, while PagePicGenerator receives the
                // source file path.
                if (this.task.isLongPic()) {
                    this.worker = new LongPicGenerator(this.task, this.context, this.observers);
                } else {
                    this.worker = new PagePicGenerator(this.task, this.filePath, this.observers);
                }
                // onStart fires after the worker exists, so a listener that cancels the passed
                // task from onStart also stops the worker.
                registerObservers();
                list = this.worker.generate();
                // A null result and a cancel during generation both report the cancel error code.
                if (list != null && !this.cancelled) {
                    notifyFinished(list);
                    return list;
                }
                notifyError(ErrorCode.CONVERT_FAILED_CANCEL_ERROR);
                return null;
            } catch (InterruptedException e) {
                Logger2.e("Convert2PicEngine", "GeneratePicTask call: InterruptedException, just notify the observer error event ", e);
                notifyError(ErrorCode.CONVERT_FAILED_CANCEL_ERROR);
            } catch (Exception e2) {
                Logger2.e("Convert2PicEngine", "GeneratePicTask call: Exception ", e2);
                // Any other exception is logged and reported with code 154.
                notifyError(154);
            } finally {
                // Runs on every exit from the try. It drops the options, frees the engine's slot
                // so startGenerate will not try to cancel this task, sends onFinish to each
                // listener and then clears them.
                this.task = null;
                Convert2PicEngine.this.generateTask = null;
                for (ConvertListener listener : this.observers) {
                    listener.onFinish();
                }
                this.observers.clear();
            }
            // Reached only after a caught exception. list holds whatever generate returned, if it
            // got that far.
            return list;
        }

        @Override
        public void cancel() {
            // Works only once. If it runs before call builds the worker, only the flag is set, and
            // call stops at its first check or at the result check.
            if (!this.cancelled) {
                this.cancelled = true;
                if (this.worker != null) {
                    this.worker.cancel();
                    this.worker = null;
                }
            }
        }

        @Override
        public void start() {
        }
    }
}
