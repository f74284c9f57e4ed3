/*
 * A process-wide singleton that turns display calls into `BitmapRequest`s. `init` stores the
 * config, copies its queue type and cache, and builds the worker pool. `displayWithSize` tries the
 * cache synchronously, and on a miss shows a placeholder and queues the request on the pool.
 * `dispose` stops the pool, cancels queued work, releases the config cache and `LoaderManager`,
 * and clears the singleton.
 */
package pu.pdf.doc.share.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.share.cache.ImageCache;
import pu.pdf.doc.share.image.config.ImageLoaderConfig;
import pu.pdf.doc.share.image.config.ImageSize;
import pu.pdf.doc.share.image.decode.LoaderLog;
import pu.pdf.doc.share.image.loader.LoaderManager;
import pu.pdf.doc.share.image.request.BitmapRequest;

public final class KImageLoader
{
	private static final boolean debug = BuildFlags.ENABLE_CRASH_REPORT;

	private ThreadPoolExecutor executor = null;

	/**
	 * Assigned only by `init`; while null, `clearMemoryCache`, `trimMemory` and `getReuseBitmap`
	 * do nothing.
	 */
	private volatile ImageCache cache = null;

	private ImageLoaderConfig config = null;

	private static volatile KImageLoader instance = null;

	/**
	 * Never reset on this object; after `dispose`, `getInstance` hands out a new loader instead.
	 */
	private volatile boolean disposed = false;

	private QueueType queueType = null;

	public static interface DisplayListener
	{
		public void onLoadComplete(ImageView view, Bitmap bitmap, String imageUri);
	}

	private void checkConfig()
	{
		if (config == null)
		{
			throw new RuntimeException(
					"The config of KImageLoader is Null, please call the init(ImageLoaderConfig config) method to initialize");
		}
	}

	/**
	 * 先清理已失效的请求，再提交本请求；队列中已有相同请求时先移除再重新提交
	 */
	private void submitRequest(BitmapRequest req)
	{
		// `contains` and `remove` match by the request's `equals`, so an equal queued request is
		// replaced rather than run twice.
		cleanInvalidRequest();

		if (!executor.getQueue().contains(req))
		{
			executor.execute(req);
		}
		else
		{
			executor.getQueue().remove(req);
			executor.execute(req);
			LoaderLog.debug("KImageLoader",
					"addRequest replace the request which has already exist in queue");
		}

		if (debug)
			req.markStartTime();
	}

	private void cleanInvalidRequest()
	{
		// A snapshot is iterated so that removals from the live pool queue do not disturb the
		// loop.
		ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(32);
		queue.addAll(executor.getQueue());

		for (Runnable runnable : queue)
		{
			if (runnable instanceof BitmapRequest)
			{
				BitmapRequest r = (BitmapRequest) (runnable);
				if (!r.isImageViewValid())
					executor.getQueue().remove(runnable);
			}
		}

		LoaderLog.verbose("KImageLoader", "cleanInvalidRequest queue size = "
				+ executor.getQueue().size());
	}

	/**
	 * Double-checked locking on the volatile field makes concurrent first calls share one
	 * instance.
	 */
	public static KImageLoader getInstance()
	{
		if (instance == null)
		{
			synchronized (KImageLoader.class)
			{
				if (instance == null)
				{
					instance = new KImageLoader();
				}
			}
		}
		return instance;
	}

	public void clearMemoryCache()
	{
		if (cache != null)
		{
			cache.clear();
		}
	}

	public void trimMemory()
	{
		if (cache != null)
		{
			// Delegates to the cache's `delete`, while `clearMemoryCache` uses `clear`.
			cache.delete();
		}
	}

	public void display(ImageView view, String imageUri)
	{
		displayWithSize(view, imageUri, null, null);
	}

	public void displayWithSize(ImageView view, String imageUri,
			ImageSize size, DisplayListener listener)
	{
		if (disposed)
		{
			LoaderLog.info("KImageLoader", " Ignore the request because of disposing....");
			return;
		}

		// The request is built before any config check because the cache lookup below needs it.
		BitmapRequest request = new BitmapRequest(view, imageUri, size, listener);

		// A cache hit returns before the config check, so cached images display even before init.
		if (request.loadFromCache())
			return;

		// Without init there is no pool, so cache misses are dropped silently.
		if (config == null)
		{
			return;
		}

		// A caller-supplied size wins; otherwise the config default applies, which is -1 by -1
		// unless set.
		request.placeholders = request.placeholders == null ? config.imageSize : request.placeholders;

		// The loading placeholder is shown before queuing, so the view shows it while a worker
		// decodes.
		request.showLoadingPlaceHolder();

		submitRequest(request);
	}

	public void displayWithListener(ImageView view, String uri,
			DisplayListener listener)
	{
		displayWithSize(view, uri, null, listener);
	}

	/**
	 * Marks this object disposed for good and cancels queued requests that never started. Clearing
	 * instance means the next getInstance returns a fresh loader that needs init again.
	 */
	public void dispose()
	{
		disposed = true;

		if (executor != null && !executor.isShutdown())
		{
			// `shutdownNow` interrupts running tasks and returns only those never started, which
			// are the ones cancelled here.
			List<Runnable> list = executor.shutdownNow();

			for (Runnable r : list)
			{
				((BitmapRequest) r).cancel();
			}

			executor = null;
		}

		// This disposes the same cache object that this loader's `cache` field refers to.
		if (config != null)
			config.release();

		// The manager drops its loaders and singleton, so the next `getInstance` builds fresh
		// loaders.
		LoaderManager.getInstance().release();

		instance = null;

		LoaderLog.verbose("KImageLoader", "dispose");
	}

	public ImageLoaderConfig getConfig()
	{
		return config;
	}

	/**
	 * Returns whatever the cache offers as reusable for these decode options, or null with no
	 * cache or no match.
	 */
	public Bitmap getReuseBitmap(BitmapFactory.Options options)
	{
		Bitmap bitmap = null;
		if (cache != null)
		{
			bitmap = cache.getReusable(options);
			if (BuildFlags.ENABLE_LOG)
			{
				if (bitmap == null)
				{
					LoaderLog.info("KImageLoader", " getReuseBitmap -----> not hit");
				}
				else
				{
					LoaderLog.info("KImageLoader", " getReuseBitmap ++++++> hit");
				}
			}
		}

		return bitmap;
	}

	public void init(ImageLoaderConfig config)
	{
		// The queue type and cache are copied before the pool is built, because `createThreadPool`
		// reads `queueType`.
		this.config = config;
		queueType = config.queueType;
		cache = config.cache;
		checkConfig();
		createThreadPool();
		LoaderLog.verbose("KImageLoader", " init ");
	}

	public void createThreadPool()
	{
		// FIFO passes true and LIFO passes false to the pool factory.
		executor = ThreadPools.createImagePool(queueType == QueueType.FIFO);
	}
}
