/*
 * Static helpers that put a drawable or a resource into an ImageView, either directly or through
 * ImageLoader with caching turned off.
 */
package pu.pdf.doc.share.ui.widgets.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.pdf.doc.share.util.ImageLoader;

public class ImageViews {

	public static void setDrawable(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}

	public static void loadWithGlide(ImageView view, Drawable drawable) {
        RequestOptions options = new RequestOptions();
        // Both disk and memory caches are skipped, so nothing from an earlier load is reused.
        options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
		ImageLoader.loadDrawable(view.getContext(),drawable,view,options);
	}

	public static void setResourceId(ImageView view, int resId) {
		view.setImageResource(resId);
	}

}
