/*
 * A singleton registry mapping URI schemes to `Loader`s. It starts with `FileLoader` under "file",
 * and any unknown scheme gets a shared `NullLoader`. `register` and `unregister` are synchronized,
 * while `getLoader` is not. `release` drops the map and the singleton, so the next `getInstance`
 * starts over.
 */
package pu.pdf.doc.share.image.loader;

import androidx.collection.ArrayMap;

import pu.pdf.doc.share.image.decode.LoaderLog;

public class LoaderManager
{
	private ArrayMap<String, Loader> loaders = null;
	private static LoaderManager instance = null;
	private Loader fallbackLoader = null;
	
	private LoaderManager()
	{
		loaders = new ArrayMap<String, Loader>();
		fallbackLoader = null;

		// `FileLoader`'s constructor reads `KImageLoader`'s config, so a manager created before
		// `init` gets a loader without a cache.
		register("file", new FileLoader());
	}

	public static LoaderManager getInstance()
	{
		if (instance == null)
			synchronized (LoaderManager.class)
			{
				if (instance == null)
					instance = new LoaderManager();
			}
		return instance;
	}

	public void release()
	{
		if (loaders != null)
		{
			loaders.clear();
			loaders = null;
		}

		fallbackLoader = null;
		instance = null;
	}

	/**
	 * For example, asking for "http" when only "file" is registered logs the scheme and returns
	 * the `NullLoader`.
	 */
	public Loader getLoader(String schema)
	{
		if (loaders.containsKey(schema))
		{
			return loaders.get(schema);
		}
		else
		{
			LoaderLog.debug("LoaderManager", "getLoader error , reason : scheama = " + schema);
		}

		if (fallbackLoader == null)
			fallbackLoader = LoaderHolder.fallback;

		return fallbackLoader;
	}

	public synchronized final void register(String schema, Loader loader)
	{
		if (loaders != null)
		{
			loaders.put(schema, loader);
			LoaderLog.info("LoaderManager", "register , schema = " + schema + " , loader = "
					+ loader);
		}
	}

	public synchronized final void unregister(String schema)
	{
		if (loaders != null)
		{
			// The removed loader is disposed, so anyone still holding it gets no further
			// deliveries.
			Loader loader = loaders.remove(schema);
			if (loader != null)
			{
				loader.dispose();
			}

			LoaderLog.verbose("LoaderManager", "unregister , schema = " + schema);
		}
	}

	private static class LoaderHolder
	{
		public static NullLoader fallback = new NullLoader();
	}
}
