/*
 * Process-wide access point to the document scanner. Query methods pass straight to static
 * ScanResultFactory lookups, while a lazily created DocScanner reports finished scans to a private
 * RefreshListener, which passes the event on to every registered WhiteListCallback. Queries never
 * touch the scanner, so they work before init; dispose and refresh create the scanner first if it
 * is missing.
 */
package pu.pdf.doc.document.common.db.controller;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pu.pdf.doc.document.scan.ScanHandle;
import pu.pdf.doc.document.whitelist.WhiteListCallback;
import pu.pdf.doc.document.search.scan.DocScanner;
import pu.pdf.doc.document.search.scan.ScanResultFactory;
import pu.pdf.doc.document.entites.FileEntry;

public class BrowserManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static BrowserManager sInstance = new BrowserManager();

	public static BrowserManager getInstance() {
		return sInstance;
	}

	private BrowserManager() {

	}

	private ScanHandle mBrowser = null;

	public void dispose() {
		if (mBrowser == null) {
			init();
		}
		// init runs first when needed, so a scanner is created even when dispose is the first
		// call.
		mBrowser.dispose();
	}

	public List<FileEntry> getAllFiles() {
		return getFilesOfType(4);
	}

	public List<FileEntry> getFilesOfType(int type) {
		return ScanResultFactory.getFiles(type);
	}

	public List<FileEntry> getSortedFiles(int type, Comparator<FileEntry> comparator) {
		return ScanResultFactory.getSortedFiles(type, comparator);
	}

	public List<FileEntry> getFilesByFlag(int flag) {
		return ScanResultFactory.getUnsortedFiles(flag);
	}

	public List<FileEntry> getSortedFilesByIds(int[] fileIds, Comparator<FileEntry> comparator) {
		return ScanResultFactory.getFilesByIds(fileIds, comparator);
	}
	public List<FileEntry> getFilesByIds(int... fileIds) {
		return ScanResultFactory.getUnsortedFilesByIds(fileIds);
	}


	public void init() {
		if (mBrowser == null) {
			mBrowser = new DocScanner(new RefreshListener());
		}
	}

	public void refresh() {
		if (mBrowser == null) {
			init();
		}

		// Refresh is carried out by calling cancel on the scanner, after init has created it if it
		// was missing.
		mBrowser.cancel();
	}

	/**
	 * Copy-on-write list: onCompleted iterates a snapshot, so a listener added or removed during a
	 * notification takes effect from the next one.
	 */
	private final List<WhiteListCallback> mListeners = new CopyOnWriteArrayList<WhiteListCallback>();

	public void addListener(WhiteListCallback listener) {
		mListeners.add(listener);
	}

	public void removeListener(WhiteListCallback listener) {
		mListeners.remove(listener);
	}

	private class RefreshListener implements WhiteListCallback {

		@Override
		public void onCompleted() {
			if (BuildFlags.ENABLE_LOG) {
				Logger2.debug("FileBrowserManager", "[Browser] onRefresh ");
			}

			for (WhiteListCallback listener : mListeners){
				listener.onCompleted();
			}
		}
	}
}
