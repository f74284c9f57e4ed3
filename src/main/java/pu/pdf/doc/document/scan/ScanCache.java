/*
 * Holds scan results shared by scanning threads: a path set per type, a map from directory path to
 * last modification time, and an extension index built by FileTypes. pathLock guards the path sets
 * and dirLock guards the directory map; readers get cloned sets, not the live ones. The path table
 * is created on first use and filled at once from SearchResultStore when stored data exists, and
 * the restore methods replace contents in place.
 */
package pu.pdf.doc.document.scan;

import android.util.SparseArray;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import pu.pdf.doc.document.filetype.FileTypes;
import pu.pdf.doc.document.search.cache.DirCacheData;
import pu.pdf.doc.document.search.cache.PathCacheData;
import pu.pdf.doc.document.search.cache.SearchResultStore;

public class ScanCache {

	private SparseArray<HashSet<String>> pathsByType;
	private Object pathLock = new Object();
	private Set<String> dirSet = null;
	private HashMap<String, Long> cacheDirs = null;
	private SparseArray<HashSet<String>> defaultPathsByType;
	private Object dirLock = new Object();

	/**
	 * Stored data counts as empty when either store is missing or holds no entries.
	 */
	private boolean isCacheEmpty(DirCacheData dirData, PathCacheData pathData) {
		if (dirData == null || dirData.mCacheDirPool == null ||
				dirData.mCacheDirPool.size() == 0) { return true; }

		if (pathData == null || pathData.mCachePathPool == null ||
				pathData.mCachePathPool.size() == 0) { return true; }

		return false;
	}

	/**
	 * Builds a new map of cloned sets, each clone taken while holding that set's monitor; null
	 * input yields null.
	 */
	private HashMap<Integer, HashSet<String>> copyToHashMap(SparseArray<HashSet<String>> sparseArray) {
		if (sparseArray == null) { return null;}
		
		HashMap<Integer, HashSet<String>> ret =
				new HashMap<Integer, HashSet<String>>(sparseArray.size());
		for (int i = 0; i < sparseArray.size(); i++) {
			int key = sparseArray.keyAt(i);
			HashSet<String> value = sparseArray.valueAt(i);
			synchronized (value) {
				ret.put(key, (HashSet<String>) value.clone());
			}
		}

		return ret;
	}

	public void removeMissingPaths() {
		synchronized (pathLock) {
			// SparseArray.clone copies only the arrays, so the sets are shared and iterator
			// removals change the live buckets.
			SparseArray<HashSet<String>> tableClone = getPathsByTypeTable().clone();
			for (int n = 0; n < tableClone.size(); n += 1) {
				int type = tableClone.keyAt(n);
				HashSet<String> paths = tableClone.valueAt(n);

				Iterator<String> iterator = paths.iterator();
				while (iterator.hasNext()) {
					String path = iterator.next();
					File file = new File(path);
					if (!file.exists()) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Created lazily outside dirLock; callers receive the live map, not a copy.
	 */
	public HashMap<String, Long> getCacheDirs() {
		if (cacheDirs == null) {
			cacheDirs = new HashMap<String, Long>();
		}

		return cacheDirs;
	}

	public HashMap<Integer, HashSet<String>> getPathsAsMap() {
		synchronized (pathLock) {
			return copyToHashMap(getPathsByTypeTable().clone());
		}
	}

	public SparseArray<HashSet<String>> getPathsByTypeTable() {
		if (pathsByType == null) {
			pathsByType = new SparseArray<HashSet<String>>();
			pathsByType.put(0, new HashSet<String>());
			pathsByType.put(1, new HashSet<String>());
			pathsByType.put(2, new HashSet<String>());
			pathsByType.put(3, new HashSet<String>());
			pathsByType.put(4, new HashSet<String>());
			pathsByType.put(5, new HashSet<String>());
			pathsByType.put(6, new HashSet<String>());
			pathsByType.put(7, new HashSet<String>());

			// pathsByType is assigned before this call because restorePaths calls back into this
			// method, which would otherwise recurse. When stored paths exist, restorePaths clears
			// the eight preset buckets and keeps only the stored keys.
			loadCaches();
		}
		return pathsByType;
	}

	public HashMap<Integer, HashSet<String>> getDefaultPathsAsMap() {
		return copyToHashMap(getDefaultPaths().clone());
	}

	/**
	 * Unknown types are skipped, so for types {1, 9} only the paths of type 1 are returned.
	 */
	public HashSet<String> getPathsForTypes(int[] types) {
		synchronized (pathLock) {
			HashSet<String> cacheSet = new HashSet<String>();
			for (int type : types) {
				HashSet<String> paths = getPathsByTypeTable().get(type);
				if (paths != null) {
					cacheSet.addAll((HashSet<String>) paths.clone());
				}
			}

			return cacheSet;
		}
	}

	public SparseArray<HashSet<String>> getDefaultPaths() {
		if (defaultPathsByType == null) {
			defaultPathsByType = FileTypes.buildTypeIndex();
		}
		return defaultPathsByType;
	}

	public HashSet<String> getPathsOfType(int type) {
		synchronized (pathLock) {
			// type 0 merges the paths of types 1 to 4
			if (type == 0) {
				// For example, buckets 1={a} and 3={b,c} give {a,b,c}; bucket 0 itself is not
				// included.
				HashSet<String> cacheSet = new HashSet<String>();
				for (int i = 0; i < getPathsByTypeTable().size(); i += 1) {
					int key = getPathsByTypeTable().keyAt(i);
					if (key == 1 ||
							key == 2 ||
							key == 3 ||
							key == 4) {
						cacheSet.addAll((HashSet<String>) getPathsByTypeTable().valueAt(i).clone());
					}
				}
				return cacheSet;
			} else {
				return (HashSet<String>) getPathsByTypeTable().get(type).clone();
			}
		}
	}

	public void putCacheDir(String path, Long time) {
		synchronized (dirLock) {
			getCacheDirs().put(path, time);
		}
	}

	public void addPath(File file, int type) {
		synchronized (pathLock) {
			getPathsByTypeTable().get(type).add(file.getPath());
		}
	}

	public void loadCaches() {
		DirCacheData dirData = SearchResultStore.getDirResult();
		PathCacheData pathData = SearchResultStore.getPathResult();
		
		if (isCacheEmpty(dirData, pathData)) return;

		restoreCacheDirs(dirData.mCacheDirPool);
		restorePaths(pathData.mCachePathPool);	
	}

	/**
	 * Puts cloned sets into sparseArray, replacing sets under existing keys and leaving other keys
	 * alone. A null map returns sparseArray unchanged, and a null sparseArray is allocated first.
	 */
	public SparseArray<HashSet<String>> copyInto(HashMap<Integer, HashSet<String>> map, SparseArray<HashSet<String>> sparseArray) {
		if (map == null) { return sparseArray; }
		if (sparseArray == null) sparseArray = new SparseArray<HashSet<String>>(map.size());
		for (Integer key : map.keySet()) {
			HashSet<String> set = map.get(key);
			synchronized (set) {
				sparseArray.put(key, (HashSet<String>) set.clone());
			}
		}

		return sparseArray;
	}

	public void removeCacheDir(String path) {
		synchronized (dirLock) {
			getCacheDirs().remove(path);
		}
	}

	/**
	 * Unlike getDefaultPaths, always rebuilds and replaces the current index.
	 */
	public SparseArray<HashSet<String>> resetDefaultPaths() {
		defaultPathsByType = FileTypes.buildTypeIndex();
		return defaultPathsByType;
	}

	/**
	 * Replaces entries inside the existing map, so a map returned earlier by getCacheDirs shows
	 * the restored content.
	 */
	public void restoreCacheDirs(HashMap<String, Long> map) {
		synchronized (dirLock) {
			getCacheDirs().clear();
			getCacheDirs().putAll(map);
		}
	}

	public void restorePaths(HashMap<Integer, HashSet<String>> map) {
		synchronized (pathLock) {
			// Clearing first drops buckets for any type absent from the stored map.
			getPathsByTypeTable().clear();
			this.copyInto(map, getPathsByTypeTable());
		}
	}

}
