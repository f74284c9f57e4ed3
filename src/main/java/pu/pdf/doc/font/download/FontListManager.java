/*
 * Keeps the font catalogue for the signed-in account, cached in memory per account key and saved
 * to a per-account archive file in the font directory. refresh either goes straight to the server
 * or, without force, serves the cache and falls back to the archive and then the server. The
 * manager is itself the callback of the list request: onResponse merges the reply with the cached
 * list, refreshes local file states and, for a signed-in account, queries each paid package's
 * purchase state before notifying listeners on the main thread. removeListener writes the caller's
 * list back to the archive.
 */
package pu.pdf.doc.font.download;

import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;

import app.pdf.doc.share.util.MainThreadHandler;

import okhttp3.Call;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import pu.pdf.doc.font.FontArchiveTask;
import pu.pdf.doc.font.FontRequests;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.font.entity.FontListResponse;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.storage.PathManager;

public class FontListManager extends ApiCallback<FontListResponse> {

	private static final FontListManager INSTANCE = new FontListManager();

	private final FontRequests fontProvider = new FontRequests();
	// 按账号缓存的字体列表，按访问顺序排列
	private final LinkedHashMap<String, List<FontFile>> cache = new LinkedHashMap<>(1, 0.75f, true);
	private List<FontListListener> listeners = new ArrayList<>();

	/**
	 * Number of package pay-state queries still outstanding; onResult and onError3 decrement it.
	 */
	private AtomicInteger pendingCount = new AtomicInteger(); // 记录当前pay状态是否加载完全，用于刷新ui
	/**
	 * Set by onBefore and cleared on every response path; while it is true fetchFromServer sends
	 * no new request.
	 */
	private boolean loading;

	private FontListManager() {
		super(new ApiListener());
	}

	/**
	 * Example: local [A,B,C], remote [B,D]. intersection starts as [B,D]; remote drops A,B,C and
	 * becomes [D]; intersection drops D and becomes [B]; local drops B and gets it back in front:
	 * [B,A,C]. Shared items move to the front of local in remote's order, using remote's
	 * instances, and remote keeps only its new items. Equality is FontFile.equals; an empty remote
	 * changes nothing.
	 */
	private synchronized void mergeLists(List<FontFile> local, List<FontFile> remote) {
		if (!remote.isEmpty()) {
			List<FontFile> intersection = new ArrayList<>(remote);
			remote.removeAll(local);
			intersection.removeAll(remote);
			local.removeAll(intersection);
			local.addAll(0, intersection);
		}
	}

	private synchronized void saveToDb(ArrayList<FontFile> files) {
		// The write is handed to ThreadPools off the calling thread, into a file named after the
		// current account key, the same name loadFromDb reads.
		FontArchiveTask task = new FontArchiveTask.Builder().setDirectory(PathManager.getInstance().getConfig().getFontDir()).setFileName(currentPackageKey()).setRetries(Integer.MAX_VALUE).build();
		task.setFiles(files);
		ThreadPools.executeOnSinglePool(task);
	}

	/**
	 * In this access-ordered map, get also marks the entry as most recently used.
	 */
	private List<FontFile> getOrCreateList(String key) {
		if (cache.get(key) != null) {
			return cache.get(key);
		}
		CopyOnWriteArrayList<FontFile> list = new CopyOnWriteArrayList<>();
		cache.put(key, list);
		return list;
	}

	public static FontListManager getInstance() {
		return INSTANCE;
	}

	private String currentPackageKey() {
		String packageKey = CloudPrefs.getInstance().getAccountEmail();
		return TextUtils.isEmpty(packageKey) ? "-1" : packageKey;
	}

	private void loadFromDb() {
		String key = currentPackageKey();
		List<FontFile> list = getOrCreateList(key);
		// The archive contents replace whatever was cached, read on the calling thread.
		list.clear();
		list.addAll(new FontArchiveTask.Builder().setDirectory(PathManager.getInstance().getConfig().getFontDir()).setFileName(key).setRetries(Integer.MAX_VALUE).build().getList());

		// Listeners see archived data first when there is any; the server fetch follows in every
		// case.
		if (!list.isEmpty()) {
			notifyLoaded();
		}
		fetchFromServer();
	}

	private void loadOrFetch() {
		String key = currentPackageKey();
		List<FontFile> files = cache.get(key);
		// An empty cached list is treated the same as a missing one.
		if (files == null || files.isEmpty()) {
			loadFromDb();
		} else {
			notifyLoaded();
		}
	}

	private void fetchFromServer() {
		if (loading) {
			Logger2.log("FontListManager", "Loading font list from server...");
			return;
		}
		// Passes this manager as the callback, so onBefore, onResponse, onError and onFailure
		// below receive the result.
		fontProvider.reportStats(this);
	}

	private void notifyLoaded() {
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// The list is looked up when the post runs, so listeners get whatever is cached
				// for the account current at that moment.
				List<FontFile> list = cache.get(currentPackageKey());
				for (FontListListener listener : listeners) {
					listener.onLoaded(list);
				}
			}
		});
	}

	private void notifyError(final String errorCode) {
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				for (FontListListener listener : listeners) {
					listener.onError(errorCode);
				}
			}
		});
	}

	@Override
	public void onBefore(Request call) {
		loading = true;
	}

	@Override
	public void onError(Call request, int errorCode) {
		loading = false;
		Logger2.log("FontListManager", "onError : " + errorCode);
		notifyError(String.valueOf(errorCode));
	}

	@Override
	public void onFailure(Call request, Exception e) {
		loading = false;
		Logger2.log("FontListManager", "onFailure : " + e.getMessage());
		notifyError(e.getMessage());
	}

	public void addListener(FontListListener listener) {
		listeners.add(listener);
	}

	public void refresh(boolean force) {
		if (force) {
			fetchFromServer();
		} else {
			loadOrFetch();
		}
	}

	/**
	 * Returns the first cached font of the current account whose matchesName accepts the name, or
	 * null when there is none.
	 */
	public FontFile findFont(String fontName) {
		// 搜索顺序从上往下
		if (cache.size() == 0) {
			return null;
		}
		// Only the current account's list is searched.
		List<FontFile> fonts = cache.get(currentPackageKey());
		if (fonts == null) {
			return null;
		}
		for (FontFile font : fonts) {
			if (font.matchesName(fontName)) {
				return font;
			}
		}
		return null;
	}

	public synchronized void loadPayStates() {
		List<FontFile> fonts = cache.get(currentPackageKey());
		// Only paid fonts that have packages are grouped; a font in two packages sits in both
		// groups.
		final Map<String, List<FontFile>> packageMap = FontUtils.groupByPackage(fonts);
		String sid = CloudPrefs.getInstance().getAccountEmail();
		// Set to the number of package ids before any query goes out; each result or error
		// decrements it, and the callback that reaches 0 sends the single notifyLoaded. With three
		// packages, listeners are notified once, after the third reply.
		pendingCount.set(packageMap.size());
		// 没有需要查询的包时直接刷新列表
		if (packageMap.isEmpty()) {
			notifyLoaded();
			return;
		}
		for (final String packageId : packageMap.keySet()) {
			MemberUtils.PurchaseCallback callback = new MemberUtils.PurchaseCallback() {
				@Override
				public void onResult(long packageExpireTime, boolean isOwnStoragePackage) {
					List<FontFile> list = packageMap.get(packageId);
					if (list == null) {
						return;
					}
					for (FontFile file : list) {
						// 不能被多个接口覆盖
						if (!file.isBought()) {
							file.setBought(isOwnStoragePackage);
						}
					}
					// 除非所有支付状态加载完全，才刷新列表
					if (pendingCount.decrementAndGet() == 0) {
						notifyLoaded();
					}
				}

				@Override
				public void onError3(Call request, int errorCode) {
					Logger2.log("FontListManager", "load font pay state error : errorCode = " + errorCode + " packageId = " + packageId);
					if (pendingCount.decrementAndGet() == 0) {
						notifyLoaded();
					}
				}
			};
			fontProvider.submit(sid, packageId, callback);
		}
	}

	@Override
	public void onResponse(FontListResponse o) {
		loading = false;
		List<FontFile> fontFiles = getOrCreateList(currentPackageKey());
		if (o.getCode() == 200 && o.getData() != null) {
			// The server list takes the local role here, so fonts also in the cache move to its
			// front in cache order and as the cached instances; the cache list is altered by the
			// merge but cleared just below.
			mergeLists(o.getData(), fontFiles);
			// 本地字体也刷新一下状态
			FontUtils.refreshLocalFiles(o.getData());
			fontFiles.clear();
			fontFiles.addAll(o.getData());
			
			String sid = CloudPrefs.getInstance().getAccountEmail();
			if (!TextUtils.isEmpty(sid)) {
				// Listeners are notified from loadPayStates once the purchase queries finish;
				// without an account email there is nothing to query, so the list is shown as is.
				loadPayStates();
			} else {
				notifyLoaded();
			}
		} else {
			// A non-200 code or missing data leaves the cached list as it was.
			notifyError("response code = " + o.getCode());
		}
	}

	public void removeListener(FontListListener listener, List<FontFile> list) {
		listeners.remove(listener);
		if (list != null && !list.isEmpty()) {
			// A copy is archived, so later changes to the caller's list do not reach the save
			// task.
			saveToDb(new ArrayList<>(list));
		}
	}

	public interface FontListListener {
		void onLoaded(List<FontFile> fontFiles);

		void onError(String errorCode);
	}
}
