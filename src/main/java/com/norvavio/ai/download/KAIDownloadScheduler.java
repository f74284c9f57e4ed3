/*
 * Runs model downloads on a shared, lazily created pool of three threads. The single instance is
 * built by double-checked locking on a volatile field, so the Context passed on the first call is
 * the one every later task uses. Tasks queue without limit in a LinkedBlockingDeque and start in
 * submission order as threads free up.
 */
package com.norvavio.ai.download;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.ai.module.net.BasicBean;
import com.norvavio.ai.module.net.FuncBean;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KAIDownloadScheduler {

	private static final String CACHE_DIR = "/.kaiDownload";
	private Context mContext;
	private ThreadPoolExecutor mExecutor;
	private String mCacheDir;
	private static final int DEFAULT_THREAD_COUNT = 3;
	private static volatile KAIDownloadScheduler mInstance;

	private KAIDownloadScheduler(Context context) {
		mContext = context;
		File exDir = mContext.getExternalCacheDir();
		if (exDir != null && exDir.exists()) {
			// Without an external cache directory, mCacheDir stays null and execute rejects every
			// request.
			mCacheDir = exDir.getAbsolutePath() + CACHE_DIR;
		}
		mExecutor = new ThreadPoolExecutor(DEFAULT_THREAD_COUNT, DEFAULT_THREAD_COUNT, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
	}

	public static KAIDownloadScheduler getInstance(Context context) {
		if (mInstance == null) {
			synchronized (KAIDownloadScheduler.class) {
				if (mInstance == null) {
					mInstance = new KAIDownloadScheduler(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Returns true only when a FuncBean was queued; other bean types, a missing cache directory or
	 * a rejected submission give false.
	 */
	public boolean execute(BasicBean bean, DownloadStateListener listener) {
		boolean result = false;
		try {
			if (TextUtils.isEmpty(mCacheDir)) {
				return false;
			}
			if (bean instanceof FuncBean) {
				mExecutor.execute(new KAIDownTask(mContext, (FuncBean)bean, listener));
				result = true;
			}
		} catch (Exception e) {
			TFUtil.e(e.getMessage());
		}

		return result;
	}

	public String getCacheDir() {
		return mCacheDir;
	}

}
