package pu.pdf.doc.converter.library.pdf2pic.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.converter.library.ConverterConfig;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.share.image.decode.Md5Util;
import app.pdf.doc.share.util.FileHashUtils;

public class Convert2PicManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile Convert2PicManager instance;
    private static final boolean debugEnabled = BuildFlags.ENABLE_LOG;
    private Convert2PicEngine engine = new Convert2PicEngine();
    private String filePath;
    /**
     * Makes init run once per instance, so a later call with another document is ignored.
     */
    private boolean initialized = false;
    private boolean nightMode;
    private PDFDocument pdfDocument = null;
    private volatile ConvertOptions task;

    private void loadImageInto(ImageView imageView, String uri) {
        this.engine.displayImage(imageView, uri);
    }

    /**
     * Single-page form of buildCacheKey.
     */
    public static String buildCacheName(boolean isLong, int pageIndex, File file) {
        List pageIndexes = new ArrayList();
        pageIndexes.add(Integer.valueOf(pageIndex));
        return buildCacheKey(isLong, pageIndexes, file);
    }

    /**
     * The key is a prefix, the file name and each page index joined by underscores. For example,
     * long output of pages 0 and 2 of a.pdf gives long_a.pdf_0_2.png when logging is enabled, and
     * otherwise the hash of that text plus .png. List order and duplicates change the key.
     */
    public static String buildCacheKey(boolean isLong, List<Integer> list, File file) {
        Asserts.assertNotNull(file);
        Asserts.assertNotNull(list);
        Asserts.checkCondition(!list.isEmpty());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(isLong ? "long_" : "single_");
        stringBuilder.append(file.getName());
        for (Integer pageIndex : list) {
            int intValue = pageIndex.intValue();
            stringBuilder.append("_").append(intValue);
        }
        if (debugEnabled) {
            return stringBuilder.toString() + ".png";
        }
        return FileHashUtils.hash(stringBuilder.toString()) + ".png";
    }

    private String buildThumbnailUri(int pageIndex, int resolutionType, boolean nightMode) {
        StringBuilder stringBuilder = new StringBuilder();
        File file = getInstance().getFile();
        if (file == null) {
            return "error";
        }
        return stringBuilder.append("pdf_thumbnail://").append(Md5Util.md5Text(file.getPath())).append("&isNightMode=").append(nightMode).append("resolutionType=").append(resolutionType).append("#").append(pageIndex).toString();
    }

    /**
     * Uses a folder under the picture directory named by the file's base name, creates it if
     * missing and returns it with a trailing separator so file names can be appended.
     */
    public static String getCacheDir(File file) {
        Asserts.assertNotNull(file);
        Asserts.assertTrue(FileStore.exists(file.getPath()));
        String dirName = FileStore.getBaseName(file);
        File cacheDir = new File(ConverterConfig.getPictureDir(), dirName);
        if (!FileStore.exists(cacheDir.getPath())) {
            cacheDir.mkdirs();
        }
        return cacheDir.getPath() + File.separator;
    }

    public static Convert2PicManager getInstance() {
        if (instance == null) {
            synchronized (Convert2PicManager.class) {
                if (instance == null) {
                    instance = new Convert2PicManager();
                }
            }
        }
        return instance;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void cancel() {
        this.engine.cancelTask();
    }

    /**
     * Maps a 0-based index to a 1-based page number clamped to the page count. For example, -3
     * gives 1, and 9 with 5 pages gives 5.
     */
    public int toPageNumber(int i) {
        if (i < 0) {
            return 1;
        }
        if (i > getTotalPageNum() - 1) {
            return getTotalPageNum();
        }
        return i + 1;
    }

    public void loadThumbnail(ImageView imageView, int pageIndex) {
        loadThumbnailFit(imageView, pageIndex, false);
    }

    public void loadThumbnailFit(ImageView imageView, int pageIndex, boolean nightMode) {
        // Tag key -1 tells the loader which render type to use. The URI repeats it, so the fit and
        // width variants of a page get distinct URIs.
        imageView.setTag(-1, Integer.valueOf(-4));
        loadImageInto(imageView, buildThumbnailUri(pageIndex, -4, nightMode));
    }

    public void loadThumbnailWidth(ImageView imageView, int pageIndex, boolean nightMode) {
        imageView.setTag(-1, Integer.valueOf(-2));
        loadImageInto(imageView, buildThumbnailUri(pageIndex, -2, nightMode));
    }

    /**
     * Nulls the engine and the static instance, so a later getInstance creates a new manager that
     * needs init again.
     */
    public void dispose() {
        if (debugEnabled) {
            Logger2.i("Convert2PicManager", "dispose");
        }
        if (this.engine != null) {
            this.engine.destroy();
            this.engine = null;
        }
        this.pdfDocument = null;
        instance = null;
        this.task = null;
    }

    /**
     * Options without page indexes are dropped silently, and an empty list is logged and dropped.
     * Only a non-empty list reaches the engine.
     */
    public void startGenerate(ConvertOptions options, Context context, String filePath, List<ConvertListener> list) {
        if (options.getPageIndexes() != null) {
            if (options.getPageIndexes().isEmpty()) {
                Logger2.d("Convert2PicManager", " Ignore , PageIndexList is empty ");
                return;
            }
            this.engine.startGenerate(options, context, filePath, list);
        }
    }

    /**
     * Copies the varargs listeners into a list, and a null array gives none.
     */
    public void generateAll(ConvertOptions convertOptions, Context context, String filePath, ConvertListener... observers) {
        List listeners = new ArrayList();
        if (observers != null) {
            for (ConvertListener convertListener : observers) {
                listeners.add(convertListener);
            }
        }
        startGenerate(convertOptions, context, filePath, listeners);
    }

    /**
     * Lazily creates one options object on this instance, and every caller shares it until dispose
     * clears it.
     */
    public ConvertOptions getRenderParams() {
        if (this.task == null) {
            synchronized (this) {
                if (this.task == null) {
                    this.task = new ConvertOptions();
                }
            }
        }
        return this.task;
    }

    public File getFile() {
        return new File(this.filePath);
    }

    /**
     * Inverse of toPageNumber: maps a 1-based number to a 0-based index clamped to the valid
     * range. For example, 0 gives 0, and 7 with 5 pages gives 4.
     */
    public int getCurPageIndex(int i) {
        if (i < 1) {
            Logger2.d("Convert2PicManager", "getCurPageIndex error, curPageNum = " + i);
            return 0;
        } else if (i > getTotalPageNum()) {
            Logger2.d("Convert2PicManager", "getCurPageIndex error, curPageNum = " + i + " , total = " + getTotalPageNum());
            return getTotalPageNum() - 1;
        } else {
            return i - 1;
        }
    }

    public boolean isNightMode() {
        return this.nightMode;
    }

    public int getCacheSizeLimit() {
        return this.engine.getCacheSizeLimit();
    }

    public PDFDocument getPdfDocument() {
        return this.pdfDocument;
    }

    public Bitmap renderFitPage(int pageIndex, int width, int height) {
        return this.engine.renderFitPage(toPageNumber(pageIndex), width, height);
    }

    public Bitmap renderWidthPage(int pageIndex, int width, int height) {
        return this.engine.renderWidthPage(toPageNumber(pageIndex), width, height);
    }

    /**
     * Converts the 0-based index to a 1-based number before delegating.
     */
    public float getPageRatio(int i) {
        return this.engine.getPageRatio(i + 1);
    }

    /**
     * Logs when there are no pages or no document, but still returns the engine's count.
     */
    public int getTotalPageNum() {
        if (this.engine.getPageCount() < 1) {
            Logger2.d("Convert2PicManager", "getTotalPageNum error pageNum = " + this.engine.getPageCount());
        }
        return this.engine.getPageCount();
    }

    public void init(Context context, PDFDocument document, String filePath) {
        if (!this.initialized) {
            Logger2.i("Convert2PicManager", "init");
            this.initialized = true;
            this.pdfDocument = document;
            this.filePath = filePath;
            this.engine.init(context);
        }
    }

    public void reset(Context context) {
        this.engine.reset(context);
    }
}
