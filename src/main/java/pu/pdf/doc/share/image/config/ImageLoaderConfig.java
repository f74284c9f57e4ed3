/*
 * Holds the settings passed to `KImageLoader.init`: the queue order, the cache and a default
 * placeholder size. Its setters return `this`, so calls can be chained.
 */
package pu.pdf.doc.share.image.config;

import pu.pdf.doc.share.cache.ImageCache;
import pu.pdf.doc.share.cache.MemoryImageCache;
import pu.pdf.doc.share.image.core.QueueType;

public class ImageLoaderConfig
{
	/**
	 * FIFO by default. init reads this once when it builds the pool.
	 */
	public QueueType queueType = QueueType.FIFO;

	public ImageCache cache = new MemoryImageCache();

	/**
	 * Copied onto requests that bring no size of their own; both sides stay at -1 until `setWidth`
	 * or `setHeight` is called.
	 */
	public ImageSize imageSize;

	/**
	 * Disposes the cache and nulls the field, so the config's cache is unusable afterwards.
	 */
	public void release()
	{
		cache.dispose();
		cache = null;
	}

	public ImageLoaderConfig()
	{
		imageSize = new ImageSize();
	}

	public ImageLoaderConfig setCache(ImageCache cache)
	{
		this.cache = cache;
		return this;
	}

	public ImageLoaderConfig setHeight(int height)
	{
		imageSize.height = height;
		return this;
	}

	public ImageLoaderConfig setWidth(int width)
	{
		imageSize.width = width;
		return this;
	}

	public ImageLoaderConfig setQueueType(QueueType queueType)
	{
		this.queueType = queueType;
		return this;
	}
}
