/*
 * Base for per-scheme loaders. `loadImage` checks the shared cache, then calls the subclass's
 * `decode`, delivers the result to the view and caches it. The cache is a static reference taken
 * from `KImageLoader`'s config when any loader is constructed, so loaders built before `init`
 * leave it unset. In debug builds a per-thread timestamp times each stage.
 */
package pu.pdf.doc.share.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.norvavio.base.BuildFlags;
import app.pdf.doc.share.util.BitmapUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.share.cache.CompositeImageCache;
import pu.pdf.doc.share.cache.ImageCache;
import pu.pdf.doc.share.cache.MemoryImageCache;
import pu.pdf.doc.share.image.core.KImageLoader;
import pu.pdf.doc.share.image.decode.LoaderLog;
import pu.pdf.doc.share.image.request.BitmapRequest;

public abstract class BaseLoader implements Loader
{
	private static final boolean debug = BuildFlags.ENABLE_CRASH_REPORT;
	private static final boolean perfEnabled = BuildFlags.ENABLE_LOG;
	private volatile boolean disposed = false;
	/**
	 * Static, so all loaders share it, and each construction after `init` reassigns it from the
	 * current config.
	 */
	private static ImageCache memoryCache = null;
	/**
	 * A `ThreadLocal` keeps worker threads' timings apart; it stays null outside debug builds,
	 * which `markTime` checks.
	 */
	private ThreadLocal<Long> threadStartTime = null;

	public BaseLoader()
	{
		// Without a config the constructor returns early, leaving the static cache as it was and
		// timing off.
		if (KImageLoader.getInstance().getConfig() == null)
		{
			LoaderLog.debug("AbsLoader", "AbsLoader, reason: ImageLoaderConfig is null ");
			return;
		}

		memoryCache = KImageLoader.getInstance().getConfig().cache;
		if (debug)
			threadStartTime = new ThreadLocal<Long>();
	}

	/**
	 * Runs after delivery; a null bitmap is never cached.
	 */
	private void cacheBitmap(BitmapRequest request, Bitmap bitmap)
	{
		if (debug)
			markTime();

		if (disposed)
		{
			LoaderLog.debug("AbsLoader", "Ignore cacheBitmap, reason: isDispose is true ");
			return;
		}

		if (bitmap != null && memoryCache != null)
		{
			// Puts from several worker threads are serialized on the cache object.
			synchronized (memoryCache)
			{
				memoryCache.put(request, bitmap);
			}
		}
		
		if (debug)
		{
			long time = elapsedSinceMark();
			markTime();
			LoaderLog.info("AbsLoader", "[Perf] loadFromCacheTime 把图片存到缓存中,花费的时间 = " + time);
		}
	}

	protected abstract Bitmap decode(BitmapRequest request);

	/**
	 * The listener always runs on the main thread, even for a null bitmap, so it also hears about
	 * failures.
	 */
	private void deliverToUi(final BitmapRequest request, final Bitmap bitmap, final ImageView imgView, final String imgUri)
	{
		MainThreadHandler.getInstance().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (request.displayer != null)
				{
					request.displayer.onLoadComplete(imgView, bitmap, imgUri);
				}
			}
		});
	}

	private void markTime()
	{
		if (debug && threadStartTime != null)
			threadStartTime.set(System.currentTimeMillis());
	}

	private long elapsedSinceMark()
	{
		// This relies on an earlier `markTime` on the same thread.
		return System.currentTimeMillis() - threadStartTime.get();

	}

	/**
	 * A bitmap whose view is no longer valid is not shown, but the listener is still told. A null
	 * bitmap shows the failure placeholder.
	 */
	private void updateImageView(BitmapRequest request, Bitmap bitmap)
	{
		LoaderLog.verbose("AbsLoader", "updateImageView load request = " + request + " , result = " + bitmap);

		if (bitmap != null && request.isImageViewValid())
		{
			request.showBitmap(bitmap);
			LoaderLog.verbose("AbsLoader", "updateImageView load succeed , request = " + request);
		}
		else if (bitmap == null)
		{
			request.showLoadFailed();
			LoaderLog.error("AbsLoader", "updateImageView load fail", new Exception());
		}

		deliverToUi(request, bitmap, request.getImageView(), request.imageUri);

	}

	/**
	 * Returns true when the request is handled, which includes the disposed case so callers stop.
	 * The fast path reads only the memory layer: the cache itself if it is a `MemoryImageCache`,
	 * or a `CompositeImageCache`'s memory part. Other cache types get a miss on the fast path.
	 */
	@Override
	public boolean loadFromCache(BitmapRequest request, boolean isFastCache)
	{
		if (debug)
		{
			LoaderLog.info("AbsLoader", "loadFromCache 请求从入队到被缓存来处理, 花费的响应时间: " + request.getElapsedTime());
			markTime();
		}

		if (disposed)
		{
			LoaderLog.debug("AbsLoader", "Ignore loadFromCache ,reason: isDispose = true");
			return true;
		}

		if (memoryCache == null)
		{
			LoaderLog.debug("AbsLoader", "Ignore loadFromCache ,reason: mCache is null");
			return false;
		}

		Bitmap bitmap = null;

		if (isFastCache)
		{
			if (memoryCache instanceof MemoryImageCache)
			{
				bitmap = memoryCache.get(request);
			}
			else if (memoryCache instanceof CompositeImageCache)
			{
				CompositeImageCache c = (CompositeImageCache) memoryCache;
				bitmap = c.getMemoryCache().get(request);
			}
		}
		else
		{
			bitmap = memoryCache.get(request);
		}

		if (bitmap != null)
		{
			// A recycled bitmap cannot be drawn, so its entry is evicted and treated as a miss.
			if (bitmap.isRecycled())
			{
				memoryCache.remove(request);
				return false;
			}

			request.forceReload = true;
			deliverResult(request, bitmap);
			LoaderLog.verbose("AbsLoader", "loadFromCache cache hit ");
			
			if (debug)
				LoaderLog.info("AbsLoader", "[Perf] loadFromCacheTime 请求被缓存机制处理并成功 花费的处理时间 = " + elapsedSinceMark());
			
			return true;
		}

		return false;
	}

	/**
	 * Final, so subclasses supply only `decode`. The full cache is checked again because a bitmap
	 * may have been cached while this request waited in the queue.
	 */
	@Override
	public final void loadImage(BitmapRequest request)
	{
		if (loadFromCache(request, false))
		{
			return;
		}
		else
		{
			LoaderLog.verbose("AbsLoader", "[Perf] loadImage cache not hit");
		}

		if (debug)
			markTime();

		Bitmap bitmap = decode(request);

		if (debug)
		{
			long time = elapsedSinceMark();
			LoaderLog.info("AbsLoader", "[Perf] loadImageTime 请求在缓存中没命中, 自己加载图片花费的时间 = " + time);
		}

		// Delivery comes before caching, so the view is updated without waiting on the cache put.
		deliverResult(request, bitmap);
		cacheBitmap(request, bitmap);
	}

	protected void deliverResult(BitmapRequest request, Bitmap bitmap)
	{
		if (debug)
			markTime();

		// With no view, or once disposed, neither the bitmap nor the failure placeholder is shown
		// and the listener is not called.
		if (request.getImageView() != null && !disposed)
		{
			if (perfEnabled)
			{
				LoaderLog.verbose("AbsLoader", "deliveryToUIThread bitmap kb_size = "
						+ BitmapUtils.getBitmapSizeKb(bitmap) + " KB, request = "
						+ request);
			}

			updateImageView(request, bitmap);

			if (debug)
			{
				LoaderLog.info("AbsLoader", "[Perf] deverUiTime = " + elapsedSinceMark());
			}
		}
	}

	/**
	 * This only sets a flag: afterwards cache lookups report handled, and caching and delivery are
	 * skipped.
	 */
	@Override
	public void dispose()
	{
		disposed = true;
	}
}
