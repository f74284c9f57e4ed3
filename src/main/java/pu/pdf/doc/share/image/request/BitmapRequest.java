/*
 * Represents one image load for an ImageView and runs as a task on a worker thread. The
 * constructor tags the view with the URI and derives the cache key from its MD5. run skips the
 * work when the request was cancelled or the view no longer expects this URI; otherwise it hands
 * itself to the Loader chosen by the URI scheme. Loaders report back through showBitmap,
 * showLoadingPlaceHolder and showLoadFailed, and each of these replaces the single pending
 * main-thread Runnable, so only the latest view update stays queued. When the crash-report build
 * flag is on, the request also logs queue and run times.
 */
package pu.pdf.doc.share.image.request;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.base.BuildFlags;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.share.image.config.ImageSize;
import pu.pdf.doc.share.image.core.KImageLoader;
import pu.pdf.doc.share.image.decode.ImageSizeUtils;
import pu.pdf.doc.share.image.decode.LoaderLog;
import pu.pdf.doc.share.image.decode.Md5Util;
import pu.pdf.doc.share.image.loader.Loader;
import pu.pdf.doc.share.image.loader.LoaderManager;

/**
 * bitmap请求封装类
 */
public class BitmapRequest implements Runnable {
    private static final String TAG = "BitmapRequest";
    /**
     * Timing fields and perf logging exist only when this is true; otherwise startTime stays null
     * and getElapsedTime returns -1.
     */
    private static final boolean DEBUG = BuildFlags.ENABLE_CRASH_REPORT;
    /**
     * 图片的地址
     */
    public String imageUri = "";

    /**
     * 图片地址的md5值
     */
    public String cacheKey = "";

    public boolean forceReload = false;

    /**
     * 是否已取消
     */
    private volatile boolean cancelled = false;

    /**
     * 显示控件
     */
    private Reference<ImageView> imageViewRef;

    /**
     * 占位图，loading时显示，error显示为另一张图片
     */
    public ImageSize placeholders;

    /**
     * 主线程的callback
     */
    private Runnable pendingTask = null;

    /**
     * 内部加载状态监听
     */
    public KImageLoader.DisplayListener displayer;

    /**
     * 用于记录入队的时候的时间
     */
    private AtomicLong startTime = null;

    public BitmapRequest(ImageView imageView, String imageUri, ImageSize emptyImgs, KImageLoader.DisplayListener displayer) {
        if (DEBUG) {
            startTime = new AtomicLong();
            markStartTime();
        }
        // The view is held weakly so that a queued request does not keep a discarded view alive;
        // getImageView may then return null.
        this.imageViewRef = new WeakReference<>(imageView);
        this.placeholders = emptyImgs;
        this.displayer = displayer;
        this.imageUri = imageUri;
        // The tag records which URI the view currently expects; isImageViewValid compares against
        // it, so a recycled view now showing another URI ignores stale results.
        imageView.setTag(imageUri);
        this.cacheKey = Md5Util.md5Text(this.imageUri);
    }

    private void removePendingTask() {
        if (pendingTask != null) {
            // Removing the queued callback before dropping it keeps an older view update from
            // running after a newer one.
            MainThreadHandler.getInstance().removeCallback(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * 根据请求的地址来获取 相应的加载器
     */
    private Loader getLoadTask() {
        String scheme = getScheme(imageUri);
        return LoaderManager.getInstance().getLoader(scheme);
    }

    /**
     * 是否有有效的加载失败占位图
     */
    private boolean hasErrorPlaceHolder(ImageSize imageSize) {
        // The height field holds the error drawable's resource id, so a positive value means an
        // error image exists.
        return imageSize != null && imageSize.height > 0;
    }

    /**
     * 是否有效的加载图片
     */
    private boolean hasLoadingPlaceHolder(ImageSize imageSize) {
        // The width field holds the loading drawable's resource id.
        return imageSize != null && imageSize.width > 0;
    }

    /**
     * 根据url 来获取scheme
     */
    private String getScheme(String imageUri) {
        if (imageUri.contains("://")) {
            return imageUri.split("://")[0];
        }
        LoaderLog.debug(TAG, "wrong scheme, image uri is : " + imageUri);
        return "";
    }

    public void cancel() {
        // run reads this flag, and clearing the pending task also stops an already queued view
        // update from landing.
        cancelled = true;
        removePendingTask();
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public int getImageViewId() {
        return ImageSizeUtils.getViewId(imageViewRef.get());
    }

    /**
     * 按图片地址比较
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The exact class is compared, so a subclass instance is never equal to a BitmapRequest.
        if (BitmapRequest.class != o.getClass()) {
            return false;
        }
        BitmapRequest other = (BitmapRequest) o;
        if (imageUri == null) {
            return other.imageUri == null;
        } else {
            return this.imageUri.equals(other.imageUri);
        }
    }

    /**
     * 根据图片地址和imageView的hashcode计算
     *
     * @return hashcode
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((imageUri == null) ? 0 : imageUri.hashCode());
        // The view's own hash joins the URI hash; if the view has been collected, this part is 0
        // and an error is logged with a stack trace.
        result = prime * result + ((imageViewRef != null && imageViewRef.get() != null) ? imageViewRef.get().hashCode() : 0);
        if (imageViewRef == null || imageViewRef.get() == null) {
            LoaderLog.error(TAG, "hashCode: mImageViewRef = " + imageViewRef, new Exception());
        }
        return result * prime;
    }

    public int getViewPosition() {
        return ImageSizeUtils.getViewPosition(imageViewRef.get());
    }

    /**
     * 当前bitmapRequest对应的imageView是否可用
     */
    public boolean isImageViewValid() {
        // The view counts as valid only while it exists, is VISIBLE and its tag still equals this
        // URI; the tag must be non-null for the equals call.
        return imageViewRef.get() != null
                && imageViewRef.get().getVisibility() == View.VISIBLE
                && imageViewRef.get().getTag().equals(imageUri);
    }

    /**
     * 是否从缓存中加载图片
     */
    public boolean loadFromCache() {
        return getLoadTask().loadFromCache(this, true);

    }

    /**
     * Resets the reference point used by getElapsedTime; it does nothing when DEBUG is off.
     */
    public void markStartTime() {
        if (DEBUG) {
            if (startTime != null) {
                startTime.set(System.currentTimeMillis());
            }
        }
    }

    public void showLoadFailed() {
        if (hasErrorPlaceHolder(placeholders)) {
            removePendingTask();
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = getImageView();
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    // The update is posted to the main thread because views may only be changed
                    // there; CENTER shows the placeholder at its own size without scaling it.
                    imageView.setImageResource(placeholders.height);
                    LoaderLog.verbose(TAG, "showFailedPlaceHolder: uri = " + imageUri);
                }
            };
            MainThreadHandler.getInstance().post(pendingTask);
        } else {
            LoaderLog.debug(TAG, "showLoadFailedImg: there is no vaild error_place_holder");
        }
    }

    @Override
    public void run() {
        if (DEBUG) {
            // The first figure is the time from creation, or from the last mark, until a worker
            // picks up the task; marking again makes the second figure the load time alone.
            LoaderLog.info(TAG, "[perf] 入队-被处理 的 响应时间 : " + getElapsedTime());
            markStartTime();
        }

        // This check runs on the worker before loading, so cancelled requests and views that moved
        // to another URI skip the loader entirely.
        if (cancelled || !isImageViewValid()) {
            LoaderLog.info(TAG, "Ignore ,reason : the request is cancel or imageview is invisible ,uri = "
                    + imageUri);
            return;
        }

        /**
         * 工作线程中的加载方式
         */
        getLoadTask().loadImage(this);
        if (DEBUG) {
            LoaderLog.info(TAG, "[perf] 任务的消耗时间 : " + getElapsedTime());
        }
    }

    public void showLoadingPlaceHolder() {
        // Unlike the failure path, the loading image is shown only while the view still expects
        // this URI.
        if (isImageViewValid() && hasLoadingPlaceHolder(placeholders)) {
            removePendingTask();
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = getImageView();
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageResource(placeholders.width);
                    LoaderLog.verbose(TAG, "showLoadingPlaceHolder: uri = " + imageUri);
                }
            };
            MainThreadHandler.getInstance().post(pendingTask);
        }
    }

    public void showBitmap(final Bitmap bitmap) {
        // Any earlier placeholder update that is still queued is removed first, so a late loading
        // image cannot cover the result.
        removePendingTask();
        pendingTask = new Runnable() {
            @Override
            public void run() {
                getImageView().setImageBitmap(bitmap);
                LoaderLog.verbose(TAG, "showSucessBitmap: uri = " + imageUri);
            }
        };
        MainThreadHandler.getInstance().post(pendingTask);
    }

    @Override
    public String toString() {
        return " imageUri = " + imageUri;
    }

    public long getElapsedTime() {
        if (!DEBUG) {
            return -1L;
        }
        // The result is the milliseconds elapsed since the last markStartTime.
        return System.currentTimeMillis() - startTime.get();
    }
}
