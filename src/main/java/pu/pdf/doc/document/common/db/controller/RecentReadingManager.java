/*
 * Keeps the recent-reading history of PDF files as a list of BookFileData stored through
 * PreferenceFactory, and opens PDFs through the reader route while recording them. Each write
 * reads the current list under the write lock, builds a new list and stores it whole. Reads take
 * the read lock and drop entries whose file no longer exists, so every write also prunes missing
 * files. New or updated entries are appended, which leaves the most recent one last. Bundled
 * sample PDFs can also be copied from assets into private storage and recorded.
 */
package pu.pdf.doc.document.common.db.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.search.cache.entry.BookFileData;
import pu.pdf.doc.document.entites.FileEntry;

@Keep
public class RecentReadingManager {
	public static final String TAG = "RecentReadingManager";

	private static final String HISTORY_FILE_NAME = "RecentReading";
	private static final String KEY_HISTORY = "content";

	/**
	 * Static lock pair shared by all callers. Write methods call getReadingHistoryData while
	 * holding the write lock, which the reentrant lock allows because the writer may also take the
	 * read lock.
	 */
	private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	private static ReentrantReadWriteLock.ReadLock mReadLock = lock.readLock();
	private static ReentrantReadWriteLock.WriteLock mWriteLock = lock.writeLock();

	public RecentReadingManager() {
		super();
	}

	public static void copyAssetsGuideToPrivateDir(Activity act, String filename) {
		copyAssetsGuideToPrivateDir(act, filename, false);
	}

	public static void copyAssetsGuideToRecentList(Activity act) {
		InputStream is = null;
		try {
			is = act.getAssets().open("Quick Start Guide.pdf");
			File homeDir = FileStore.getPrivateDir(act);
			File target = new File(homeDir, "Quick Start Guide.pdf");
			FileStore.copyStreamToFile(target, is);

			if (target.exists()) {
				String path = target.getAbsolutePath();
				putReadingRecordsToHistory(path.hashCode(), "Quick Start Guide.pdf", path);
			}
		} catch (IOException e) {
			Logger2.e(TAG, "copyAssetsGuideToRecentList: ", e);
		}
	}


	@Keep
	public static void updateReadingToHistory(File oldFile, File newFile) {

		mWriteLock.lock();
		try {
			// Ids are path hash codes widened to long, matching how this class creates entries; an
			// entry stored under any other id is not removed.
			long oldBookId = oldFile.getPath().hashCode();

			final ArrayList<BookFileData> historyList = getReadingHistoryData();
			ArrayList<BookFileData> result = new ArrayList<BookFileData>();

			BookFileData bookFileData = new BookFileData(newFile.getPath().hashCode(), newFile.getName(),
					newFile.getPath(), System.currentTimeMillis());

			for (int i = 0; i < historyList.size(); i++) {
				BookFileData existedData = historyList.get(i);
				if (existedData != null && existedData.bookId != oldBookId) {
					result.add(existedData);
				}
			}
			// The renamed file is appended at the end, so a history of [a, old, b] becomes [a, b,
			// new].
			result.add(bookFileData);
			PreferenceFactory.getDefault().putObject(
					HISTORY_FILE_NAME, KEY_HISTORY, result);
		} finally {
			mWriteLock.unlock();
		}


	}

	/**
	 * put new record to history
	 */
	@Keep
	public static void putReadingRecordsToHistory(long bookId, String bookName, String bookPath) {
		// The extension check ignores case: "Book.PDF" is recorded, while "book.epub" is ignored
		// without taking the lock.
		if (!bookPath.toLowerCase().endsWith(".pdf")) {
			return;
		}

		mWriteLock.lock();
		try {
			final ArrayList<BookFileData> historyList = getReadingHistoryData();
			ArrayList<BookFileData> result = new ArrayList<BookFileData>();

			BookFileData bookFileData = new BookFileData(bookId, bookName, bookPath,
					System.currentTimeMillis());

			for (int i = 0; i < historyList.size(); ++i) {
				BookFileData existedData = historyList.get(i);
				// Existing paths are normalized and compared, ignoring case, with the raw
				// bookPath. An entry with the same path and the same name is dropped and re-added
				// below with a fresh time, while one with the same path but another name stays.
				// Example: with history [a.pdf, b.pdf], reopening a.pdf gives [b.pdf, a.pdf].
				if (!FileStore.normalizePath(existedData.mPath).toLowerCase().equals(bookPath.toLowerCase())) {
					result.add(existedData);
				} else {
					// update existed record
					if (!existedData.bookName.equals(bookName)) {
						result.add(existedData);
					}
				}
			}
			result.add(bookFileData);
			PreferenceFactory.getDefault().putObject(
					HISTORY_FILE_NAME, KEY_HISTORY, result);
		} finally {
			mWriteLock.unlock();
		}

	}

	@Keep
	public static ArrayList<BookFileData> getReadingHistoryData() {
		mReadLock.lock();
		try {
			@SuppressWarnings("unchecked")
			final ArrayList<BookFileData> historyList = (ArrayList<BookFileData>) PreferenceFactory.getDefault()
					.getObject(
							HISTORY_FILE_NAME, KEY_HISTORY,
							new com.google.gson.reflect.TypeToken<ArrayList<BookFileData>>() {
							}.getType());

			// When no list is stored yet, the result is an empty list, so callers never receive
			// null.
			if (historyList == null) {
				return new ArrayList<BookFileData>();
			}

			ArrayList<BookFileData> result = new ArrayList<BookFileData>(
					historyList.size());

			for (BookFileData bookFileData : historyList) {
				String bookPath = bookFileData.mPath;
				File file = new File(bookPath);
				// Entries whose file is gone are left out of the returned copy, not deleted; the
				// next write persists the pruned list.
				if (file.exists()) {
					result.add(bookFileData);
				}
			}
			return result;
		} finally {
			mReadLock.unlock();
		}

	}

	@Keep
	public static void removeRecordsFromReadingHistory(String bookPath) {
		// Null or empty paths are ignored; otherwise the name to match is the last path segment.
		if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(bookPath)) {
			return;
		}

		File file = new File(bookPath);
		removeRecordsFromReadingHistory(bookPath, file.getName());

	}

	private static void removeRecordsFromReadingHistory(String bookPath, String bookName) {
		mWriteLock.lock();
		try {
			final ArrayList<BookFileData> historyList = getReadingHistoryData();
			ArrayList<BookFileData> result = new ArrayList<BookFileData>();

			for (int i = 0; i < historyList.size(); ++i) {
				BookFileData bookFileData = historyList.get(i);
				// Unlike putReadingRecordsToHistory, both name and path must match exactly and
				// case-sensitively, with no normalization.
				if (bookFileData != null && bookFileData.bookName.equals(bookName) &&
						bookFileData.mPath.equals(bookPath)) {
					continue;
				}
				result.add(bookFileData);
			}
			PreferenceFactory.getDefault().putObject(
					HISTORY_FILE_NAME, KEY_HISTORY, result);
		} finally {
			mWriteLock.unlock();
		}

	}

	@Keep
	public static void removeReadingFromHistory(File file) {
		mWriteLock.lock();
		try {
			// Matches by the hash of file.getPath(), so it finds only entries stored with the hash
			// of that same path string.
			long oldBookId = file.getPath().hashCode();

			final ArrayList<BookFileData> historyList = getReadingHistoryData();
			ArrayList<BookFileData> result = new ArrayList<BookFileData>();

			for (int i = 0; i < historyList.size(); i++) {
				BookFileData existedData = historyList.get(i);
				if (existedData != null && existedData.bookId != oldBookId) {
					result.add(existedData);
				}
			}

			PreferenceFactory.getDefault().putObject(
					HISTORY_FILE_NAME, KEY_HISTORY, result);
		} finally {
			mWriteLock.unlock();
		}


	}

	public static void copyAssetsGuideToPrivateDir(Activity act,
												   String filename, boolean overwrite) {
		try {
			File target = new File(act.getFilesDir(), filename);

			// With overwrite set, the old copy is deleted, so the asset is copied and recorded
			// again.
			if (overwrite) {
				if (target.exists()) {
					target.delete();
				}
			}

			if (!target.exists()) {
				String lang = Locale.getDefault().getLanguage();
				// The asset is picked by the default locale's language code: "zh", "es" and "ar"
				// map to their own files, and any other code, e.g. "fr", maps to us.pdf. The
				// record uses the filename argument, not the asset name.
				String sampleFileName = "zh".equals(lang) ? "zh.pdf" :
						"es".equals(lang) ? "es.pdf" :
								"ar".equals(lang) ? "ar.pdf" :
										"us.pdf";

				InputStream is = act.getAssets().open(sampleFileName);

				FileStore.copyStreamToFile(target, is);

				// add new record to history
				String path = target.getAbsolutePath();
				putReadingRecordsToHistory(path.hashCode(), filename, path);
			}
		} catch (Throwable e) {
			// Any failure, including an IOException from the asset or the copy, is rethrown
			// unchanged without a throws clause.
			throw sneakyThrow(e);
		}
	}

	public static void routeToReader(boolean isExists, FileEntry fileEntry, Activity activity) {
		routeToPdfReader(isExists, fileEntry.getPath(), activity);
	}

	public static void routeToPdfReader(boolean isExists, String path, Activity caller) {
		routeToPdfReader(isExists, path, caller, "", "");
	}

	public static void routeToPdfReader(boolean isExists, String path, Activity caller,
										String pdfRefer, String pdrReferDetail) {
		// A missing file is removed from history instead of being opened, and no navigation
		// happens.
		if (!isExists) {
			RecentReadingManager.removeRecordsFromReadingHistory(path, new File(path).getName());
			return;
		}
		RecentReadingManager.routeToPdfReader(path, caller, pdfRefer, pdrReferDetail);
	}


	public static void routeToPdfReader(String filePath, Activity caller) {
		routeToPdfReader(filePath, caller, "", "");
	}


	public static void routeToPdfReader(String filePath, Activity caller,
										String pdfRefer, String pdrReferDetail) {
		com.alibaba.android.arouter.launcher.ARouter.getInstance().build(
				"/reader/PDFReader").withTransition(R.anim.push_left_in,
				R.anim.push_left_out)
				.withString("FILEPATH", filePath)
				.withString("pdf_refer", pdfRefer)
				.withString("pdf_refer_detail", pdrReferDetail)
				.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.navigation(caller);
		// Recorded after navigation is requested, with the path hash as id, so opening a non-PDF
		// path navigates but adds no record.
		RecentReadingManager.putReadingRecordsToHistory(filePath.hashCode(),
				new File(filePath).getName(), filePath);
	}

	public static void addGuideToReadingRecord(Context context) {
	}

	public static void removeAllReadingRecord() {
		// Overwrites the stored list rather than deleting the key, so later reads get an empty
		// list.
		ArrayList<BookFileData> historyList = new ArrayList<>();
		PreferenceFactory.getDefault().putObject(
				HISTORY_FILE_NAME, KEY_HISTORY, historyList);
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original Throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
