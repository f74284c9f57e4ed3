/*
 * Stores and restores a document's scroll memory as a JSON CacheEntry file. Each document path is
 * turned into a key and hashed to get a file name inside the configured scroll-memory directory.
 * Load and save both resolve the path the same way, so they always refer to the same file for a
 * given document.
 */
package pu.pdf.doc.viewer.scrollcache;

import cn.norvavio.base.color.HashUtils;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.JsonFileReader;
import cn.norvavio.base.color.StringUtils;

import java.io.File;

import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.state.ReadModeManager;

public class ScrollMemoryStore {

    final static String TAG = null;

    /**
     * 给出指定文件的缓存路径
     *
     * @param file 文件路径
     */
    public static String getScrollMemoryPath(String file) {
        Logger2.log(TAG, "generateScrollMemeryFilePath file:" + file);
        // The name of the stored file is the hash of this key appended directly to the directory
        // string, so the directory value has to end with a separator.
        String key = StringUtils.toKey(file);
        File dir = new File(PathManager.getInstance().getConfig().getScrollMemoryDir());
        // Creates the directory on first use, so that writing to the returned path can succeed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return PathManager.getInstance().getConfig().getScrollMemoryDir() + HashUtils.hash(key);
    }


    /**
     * @param file : 文件路径
     */
    public static CacheEntry loadScrollMemory(String file) {
        String filePath = getScrollMemoryPath(file);
        File checkFile = new File(filePath);
        if (checkFile.exists()) {
            CacheEntry entry = JsonFileReader.read(filePath, CacheEntry.class);
            // When the read mode manager is in state 4, an entry saved with a non-zero mode is
            // treated as absent.
            if (ReadModeManager.getInstance().isStateFour() && entry.mode != 0) {
                return null;
            }
            return entry;
        }
        return null;
    }

    public static void saveScrollMemory(String file, CacheEntry cacheEntry) {
        // A null entry is ignored and leaves any existing file in place.
        if (cacheEntry != null) {
            String path = getScrollMemoryPath(file);
            JsonFileReader.write(cacheEntry, path);
        }
    }
}
