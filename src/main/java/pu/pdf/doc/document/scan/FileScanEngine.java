/*
 * Finds files on device storage and sorts them into per-type path sets held in a ScanCache, using
 * each file's lowercase extension. A full scan walks the storage roots and the whitelist
 * directories, recording each visited directory's modification time. An incremental refresh
 * relists only cached directories whose time changed and fully scans directories not yet cached.
 * isReloadNeeded chooses between the two and, when the stored data is usable, restores it into the
 * cache. saveCaches persists directory times, path sets and the extension index through
 * SearchResultStore.
 */
package pu.pdf.doc.document.scan;

import android.os.Build;
import android.util.SparseArray;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.search.cache.DirCacheData;
import pu.pdf.doc.document.search.cache.PathCacheData;
import pu.pdf.doc.document.search.cache.RegexCacheData;
import pu.pdf.doc.document.search.cache.SearchResultStore;
import pu.pdf.doc.document.whitelist.WhiteListPaths;
import pu.pdf.doc.share.storage.PathManager;

public class FileScanEngine {

	private static final boolean DEBUG = (BuildFlags.ENABLE_LOG) ? true : false;

	private ScanCache cache = new ScanCache();

	/**
	 * Collects candidate roots in a set, so a path string reported by several sources is kept
	 * once, then returns only those that exist; the order follows the HashSet, not the Stack.
	 */
	public static Stack<File> getScanRoots() {
		Set<String> roots = new HashSet<String>();
		if (PathManager.getExternalStorage() != null) {
			roots.add(PathManager.getExternalStorage());
		}

		List<String> storagePaths = PathManager.getInstance().getStoragePaths();
		if (storagePaths != null && !storagePaths.isEmpty()) {
			for (String path : storagePaths) {
				roots.add(path);
			}
		}

		String usbPath = PathManager.getInstance().getUsbPath();
		if (!StringUtils.isEmpty(usbPath)) {
			roots.add(usbPath);
		}
		roots.add(PathManager.getInstance().getRoot());

		Stack<File> rootFiles = new Stack<File>();
		for (String rootPath : roots) {
			File rootFile = new File(rootPath);
			if (rootFile.exists()) {
				rootFiles.add(rootFile);
			}
		}

		return rootFiles;
	}

	/**
	 * Checks only the keys of the first array: each of its sets must equal the set under the same
	 * key in the second. A key present only in the second array is never looked at, so it does not
	 * count as a change.
	 */
	private boolean hasChanged(SparseArray<HashSet<String>> oldFormats, SparseArray<HashSet<String>> newFormats) {
		if (oldFormats == newFormats) {
			return false;
		}
		if (oldFormats == null || newFormats == null) {
			return true;
		}

		for (int i = 0; i < oldFormats.size(); i++) {
			int keyOld = oldFormats.keyAt(i);
			HashSet<String> valueOld = oldFormats.valueAt(i);
			HashSet<String> valueNew = newFormats.get(keyOld);
			if (!valueOld.equals(valueNew)) {
				return true;
			}
		}
		return false;
	}

	private boolean isFormatChanged() {
		RegexCacheData regexData = SearchResultStore.getRegexResult();
		if (regexData == null || regexData.mFormatRegex == null) {
			return true;
		}

		SparseArray<HashSet<String>> oldFormats =
				new SparseArray<HashSet<String>>(regexData.mFormatRegex.size());
		cache.copyInto(regexData.mFormatRegex, oldFormats);
		// Rebuilding replaces the cache's current extension index, so files classified after this
		// call use the fresh index.
		SparseArray<HashSet<String>> newFormats = cache.resetDefaultPaths();
		return hasChanged(newFormats, oldFormats);
	}

	private boolean isCacheEmpty(DirCacheData dirData, PathCacheData pathData) {
		if (dirData == null || dirData.mCacheDirPool == null ||
				dirData.mCacheDirPool.size() == 0) {
			return true;
		}

		if (pathData == null || pathData.mCachePathPool == null ||
				pathData.mCachePathPool.size() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Scans external storage first, then each other root unless the two paths contain one another
	 * as strings. For example, with external storage at /storage/emulated/0, a root
	 * /storage/emulated/0/usb is skipped because its tree lies inside the external scan.
	 */
	private void scanRoots(boolean scanUnWhite, boolean bGetPicture) {
		Stack<File> rootFiles = getScanRoots();
		String externalPath = PathManager.getExternalStorage();

		if (null != externalPath) {
			scanFolder(new File(externalPath), scanUnWhite, bGetPicture);
		}

		for (File rootFile : rootFiles) {
			if (externalPath != null && (rootFile.getAbsolutePath().contains(externalPath) || externalPath.contains(rootFile.getAbsolutePath())))
				continue;
			scanFolder(rootFile, scanUnWhite, bGetPicture);
		}
	}

	/**
	 * Iterative depth-first walk used below Lollipop. It records each popped directory's time and
	 * skips names starting with a dot. It never descends into directories whitelisted with 1, and
	 * unless scanUnWhite is set it descends only into directories absent from the whitelist.
	 */
	private void scanFolderSequential(File file, boolean scanUnWhite, boolean bGetPicture) {
		Stack<File> scanStack = new Stack<File>();
		scanStack.add(file);

		while (scanStack.size() > 0) {
			File folderFile = scanStack.pop();
			cache.putCacheDir(folderFile.getPath(), folderFile.lastModified());
			String[] fileList = folderFile.list();
			if (fileList == null) {
				continue;
			}

			for (String filename : fileList) {
				if (filename.startsWith(".")) {
					continue;
				}
				File curFile = new File(folderFile, filename);
				if (curFile.isDirectory()) {
					Integer inWhiteList = WhiteListPaths.getWhiteList().get(curFile.getAbsolutePath());

					if (inWhiteList != null && inWhiteList == 1) {
						continue;
					}
					if (scanUnWhite) {
						scanStack.push(curFile);
					} else {
						if (inWhiteList == null) {
							scanStack.push(curFile);
						}
					}

					continue;
				}
				classifyFile(curFile, filename, bGetPicture);
			}
		}
	}

	/**
	 * From Lollipop on, each call builds its own pool and blocks on join until the whole
	 * FolderScanTask tree finishes. A failure is logged instead of thrown, and the pool is shut
	 * down either way.
	 */
	private void scanFolder(File file, boolean scanUnWhite, boolean bGetPicture) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ForkJoinPool forkJoinPool = new ForkJoinPool();
			RecursiveAction seekTask = new FolderScanTask(file, scanUnWhite, bGetPicture);
			forkJoinPool.execute(seekTask);
			try {
				seekTask.join();
			} catch (Throwable e) {
				Logger2.error("FileScanEngine", "seek folder error", e);
			}
			forkJoinPool.shutdown();
		} else {
			scanFolderSequential(file, scanUnWhite, bGetPicture);
		}
	}

	/**
	 * Fully scans, whitelisted subdirectories included, each existing whitelist directory whose
	 * value equals type.
	 */
	private void scanCachedDirsOfType(int type) {
		for (String path : WhiteListPaths.getWhiteList().keySet()) {
			File dir = new File(path);
			if (dir.exists() &&
					WhiteListPaths.getWhiteList().get(path) == type) {
				scanFolder(dir, true, false);
			}
		}
	}

	public void refreshCache() {
		// Iterates a snapshot because updateCacheDirs and scanFolder add and remove entries in the
		// live map while the loop runs.
		HashMap<String, Long> cacheDirs = (HashMap<String, Long>) cache.getCacheDirs().clone();
		updateCacheDirs(cacheDirs);
		for (File root : getScanRoots()) {
			if (cacheDirs.get(root.getAbsolutePath()) == null) {
				scanFolder(root, true, false);
			}
		}
	}

	public HashSet<String> getPathsByTypes(int[] types) {
		return cache.getPathsForTypes(types);
	}

	public HashSet<String> getPathsByType(int type) {
		return cache.getPathsOfType(type);
	}

	/**
	 * The first type in index order whose set holds the extension wins, so an extension listed
	 * under two types lands only under the lower key; a file with no matching extension is not
	 * recorded.
	 */
	public void classifyFile(File file, String fileName, boolean bGetPicture) {
		// classify files into different typeSet
		String extension = StringUtils.getExtension(fileName).toLowerCase();

		for (int i = 0; i < cache.getDefaultPaths().size(); i += 1) {
			int type = cache.getDefaultPaths().keyAt(i);
			HashSet<String> set = cache.getDefaultPaths().valueAt(i);

			if (set.contains(extension)) {
				cache.addPath(file, type);
				break;
			}
		}
	}

	/**
	 * Returns true on the first run, tracked by a preference flag, and when the stored directory
	 * or path data is empty or the extension index differs. Otherwise it loads the stored data
	 * into the cache, so a refresh starts from it.
	 */
	public boolean isReloadNeeded() {
		if (!PreferenceFactory.getDefault().getBoolean("persis2tentsmgr_update_path", false)) {
			PreferenceFactory.getDefault().putBoolean("persis2tentsmgr_update_path", true);
			return true;
		}

		boolean reload = false;
		DirCacheData dirData = SearchResultStore.getDirResult();
		PathCacheData pathData = SearchResultStore.getPathResult();

		if (isCacheEmpty(dirData, pathData)) {
			reload = true;
		} else if (isFormatChanged()) {
			reload = true;
		} else {
			cache.restoreCacheDirs(dirData.mCacheDirPool);
			cache.restorePaths(pathData.mCachePathPool);
		}

		return reload;
	}

	public void scanInitial() {
		// Type 0 whitelist directories are scanned in full first; the root walk then skips every
		// whitelisted directory, and type 2 directories are scanned in full last.
		scanCachedDirsOfType(0);
		scanRoots(false, false);
		scanCachedDirsOfType(2);
	}

	public void saveCaches() {
		DirCacheData dirData = new DirCacheData();
		dirData.mCacheDirPool = cache.getCacheDirs();

		PathCacheData pathData = new PathCacheData();
		pathData.mCachePathPool = cache.getPathsAsMap();

		RegexCacheData regexData = new RegexCacheData();
		regexData.mFormatRegex = cache.getDefaultPathsAsMap();

		SearchResultStore.saveDirResult(dirData);
		SearchResultStore.savePathResult(pathData);
		SearchResultStore.saveRegexResult(regexData);

	}

	/**
	 * Drops recorded files that no longer exist, then visits each directory in the snapshot. A
	 * vanished directory loses its entry. A directory whose time changed is relisted: new
	 * subdirectories get a full scan, and its files are classified again, which adds nothing for
	 * paths already in the sets.
	 */
	public void updateCacheDirs(HashMap<String, Long> cacheDirs) {
		cache.removeMissingPaths();

		for (Map.Entry<String, Long> entry : cacheDirs.entrySet()) {
			String path = entry.getKey();
			long cachedTime = entry.getValue();
			File folderFile = new File(path);
			long nowTime = folderFile.lastModified();
			if (!folderFile.exists()) {
				cache.removeCacheDir(path);
				continue;
			}
			// An unchanged directory time means no entry was added, removed or renamed directly
			// inside it, so its listing is skipped.
			if (nowTime == cachedTime) {
				continue;
			}

			String[] fileList = folderFile.list();
			if (fileList == null) {
				continue;
			}
			for (String filename : fileList) {
				if (filename.startsWith(".")) {
					continue;
				}
				File curFile = new File(folderFile, filename);
				if (curFile.isDirectory()) {
					if (cacheDirs.get(curFile.getPath()) != null) {
						continue;
					}
					Integer inWhiteList = WhiteListPaths.getWhiteList().get(curFile.getAbsolutePath());

					if (inWhiteList != null && inWhiteList == 1) {
						continue;
					}

					scanFolder(curFile, true, false);
					continue;
				}
				classifyFile(curFile, filename, false);
			}
			// The new time is stored only after a successful listing, so an unreadable directory
			// keeps its old time and is retried on the next pass.
			cache.putCacheDir(path, nowTime);
		}
	}

	/**
	 * Fork/join task for one directory. It forks a child per eligible subdirectory, classifies
	 * plain files itself and waits for every child, so joining the top task covers the whole tree.
	 */
	public class FolderScanTask extends RecursiveAction {
		private boolean addWhiteAndGray = false;
		private boolean seekPicture = false;
		private File file;

		public FolderScanTask(File file, boolean all, boolean getPicture) {
			this.seekPicture = getPicture;
			this.addWhiteAndGray = all;
			this.file = file;
			// The directory's time is recorded when the task is created, on the creating thread,
			// before compute runs.
			cache.putCacheDir(this.file.getPath(), this.file.lastModified());
		}

		private void joinAll(List<FolderScanTask> taskList) {
			for (FolderScanTask task : taskList) {
				try {
					task.join();
				} catch (Throwable e) {
					Logger2.error("FileScanEngine", "add task error", e);
				}
			}
		}

		@Override
		protected void compute() {
			List<FolderScanTask> taskList = new ArrayList<FolderScanTask>();
			File[] fileList = file.listFiles();
			if (fileList == null) {
				joinAll(taskList);
				return;
			}

			for (int i = 0; i < fileList.length; i += 1) {
				if (!fileList[i].getName().startsWith(".")) {
					if (fileList[i].isDirectory()) {
						Integer inWhiteList = WhiteListPaths.getWhiteList().get(fileList[i].getAbsolutePath());

						if (inWhiteList != null && inWhiteList == 1) {
							continue;
						}

						// Without addWhiteAndGray, any whitelisted directory is skipped, whatever
						// its value.
						if (!this.addWhiteAndGray && inWhiteList != null) {
							continue;
						}
						FolderScanTask seekTask = new FolderScanTask(fileList[i], addWhiteAndGray, seekPicture);
						seekTask.fork();

						taskList.add(seekTask);
					} else {
						classifyFile(fileList[i], fileList[i].getName(), seekPicture);
					}
				}
			}

			joinAll(taskList);
		}

	}
}
