/*
 * Static helpers that build Glide RequestOptions presets and start image loads into an ImageView
 * from a resource id, Drawable, File or URL. Each option factory returns a new RequestOptions
 * object, so one caller's changes to it do not reach other requests. The URL loaders that take no
 * options run with Glide's default caching and transforms.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoader {
    /**
     * Bypasses both the memory cache and the disk cache, so every load decodes from the source
     * again.
     */
    public static RequestOptions getSkipMemoryOptions() {
        return new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * AUTOMATIC lets Glide choose which form of the resource to store on disk, based on the data
     * source.
     */
    public static RequestOptions getCenterCropOptions() {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getDefaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Same as getSkipMemoryOptions with the extra centerCrop() call.
     */
    public static RequestOptions getSkipMemoryCenterCropOptions() {
        return new RequestOptions()
                .skipMemoryCache(true)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static void loadResource(Context context, int resId, ImageView view, RequestOptions options) {
        Glide.with(context).load(resId).apply(options).into(view);
    }

    public static void loadDrawable(Context context, Drawable drawable, ImageView view, RequestOptions options) {
        Glide.with(context).load(drawable).apply(options).into(view);
    }

    public static void loadFile(Context context, File file, ImageView view, RequestOptions options) {
        Glide.with(context).load(file).apply(options).into(view);
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        // asDrawable() fixes the result type as Drawable, and no RequestOptions are applied.
        Glide.with(context).asDrawable().load(url).into(view);
    }

    public static void loadUrlWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).asDrawable().load(url).placeholder(placeholder).into(view);
    }

    public static void loadUrlWithOptions(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadUrlWithListener(Context context, String url, ImageView view, RequestOptions options, RequestListener<Drawable> listener) {
        // If the listener's onResourceReady returns true, Glide does not set the image on the view
        // itself.
        Glide.with(context).load(url).apply(options).listener(listener).into(view);
    }

    /**
     * Options are applied after dontAnimate(), not before as in the other loaders.
     */
    public static void loadUrlThumbnail(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).dontAnimate().apply(options).into(view);
    }

    /**
     * errorId is passed to error() after the options.
     */
    public static void loadUrlWithError(Context context, String url, ImageView view, RequestOptions options, int errorId) {
        Glide.with(context).load(url).apply(options).error(errorId).into(view);
    }
}
