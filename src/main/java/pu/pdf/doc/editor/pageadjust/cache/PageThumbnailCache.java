/*
 * Lazily created singleton around a ThumbnailEngine that gives page counts and renders page
 * thumbnails into image views. init must run once to initialize the engine. loadThumbnail builds a
 * page's URI in the background and then hands it to the engine to display. The URI combines a key,
 * computed once by Md5Util.md5File from the engine's PDF file path, with a viewer flag, a load
 * type and the page index. dispose destroys the engine and clears the static instance.
 */
package pu.pdf.doc.editor.pageadjust.cache;

import android.content.Context;
import android.widget.ImageView;

import cn.norvavio.base.color.Logger2;

import java.io.File;

import pu.pdf.doc.logic.thumbnail.ThumbnailEngine;
import pu.pdf.doc.share.image.core.KImageLoader;
import pu.pdf.doc.share.image.decode.Md5Util;
import app.pdf.doc.share.util.AppUtils;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class PageThumbnailCache {

    private static volatile PageThumbnailCache instance;
    /**
     * Guards init so the engine is initialized at most once per instance.
     */
    private boolean initialized = false;
    private boolean enabled = true;
    /**
     * Key shared by every URI; computed on first use and reset by dispose.
     */
    private String cacheKey = null;
    private ThumbnailEngine loader = new ThumbnailEngine();

    private void showThumbnail(ImageView view, String uri, KImageLoader.DisplayListener listener) {
        if (loader != null) {
            loader.display(view, uri, listener);
        }
    }

    /**
     * Builds the address from the pdf_thumbnail scheme, the key, the viewer state flag and the
     * load type, with the page index after '#'. For example, page 4 with type -2 ends in
     * resolutionType=-2#4.
     */
    private String buildThumbnailUri(int currIndex, int loadType) {
        if (cacheKey == null) {
            String path = PageThumbnailCache.getInstance().getCacheFile().getAbsolutePath();
            cacheKey = Md5Util.md5File(path);
        }
        return "pdf_thumbnail" + "://" +
                (cacheKey + "&" + "isNightMode=" + ViewerStateManager.getInstance().isReflowMode()
                        + "resolutionType=" + loadType) + "#" + currIndex;

    }

    public static PageThumbnailCache getInstance() {
        if (instance == null) {
            synchronized (PageThumbnailCache.class) {
                if (instance == null) {
                    instance = new PageThumbnailCache();
                }
            }
        }
        return instance;
    }

    private String uriForPage(int index) {
        // Every page load uses load type -2.
        return buildThumbnailUri(index, -2);
    }

    private void applyThumbnail(ImageView view, KImageLoader.DisplayListener callback, String uri) {
        showThumbnail(view, uri, callback);
    }

    // Builds the thumbnail URI in the background, then displays it.
    public void loadThumbnail(final ImageView imageView, final int pageIndex,
                              final KImageLoader.DisplayListener callback) {
        imageView.setTag(-1, -2);
        // The first lambda builds the URI in the background, and its result is passed to the
        // second lambda, which starts the display.
        AppUtils.runInBackground(
                () -> uriForPage(pageIndex),
                uri -> applyThumbnail(imageView, callback, uri));
    }

    public void dispose() {
        Logger2.info("PageAdjust", "dispose");
        // Clearing the static instance means a later getInstance call builds a new cache whose
        // engine needs init again.
        cacheKey = null;
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        instance = null;
    }

    public File getCacheFile() {
        if (loader != null) {
            return loader.getPdfFile();
        }
        return null;
    }

    /**
     * Turns the reader's 1-based getMode value into a 0-based index and clamps it. A value of 0 or
     * less gives 0, and a value above the total gives total minus 1, so 7 with 5 pages gives 4
     * while 3 gives 2.
     */
    public int getCurrentPageIndex() {
        int num = ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr().getMode();
        if (num < 1) {
            Logger2.error("PageAdjust", "getCurPageIndex error, curPageNum = " + num);
            return 0;
        } else if (num > getTotalPageCount()) {
            Logger2.error("PageAdjust", "getCurPageIndex error, curPageNum = " + num + " , total = " + getTotalPageCount());
            return getTotalPageCount() - 1;
        }
        return num - 1;
    }

    public int getTotalPageCount() {
        // Returns 0 once the engine has been destroyed; a count below 1 from the engine is logged
        // but still returned.
        if (loader == null) {
            return 0;
        }
        if (loader.getPageCount() < 1) {
            Logger2.error("PageAdjust", "getTotalPageNum error pageNum = " + loader.getPageCount());
        }
        return loader.getPageCount();
    }

    public void init(Context context) {
        if (!initialized) {
            Logger2.info("PageAdjust", "init");
            initialized = true;
            loader.init(context);
        }
    }

    public void cancelTasks() {
        // Does nothing after dispose; otherwise it asks the engine to trim its memory.
        if (loader == null) {
            return;
        }
        loader.trimMemory();
    }
}
