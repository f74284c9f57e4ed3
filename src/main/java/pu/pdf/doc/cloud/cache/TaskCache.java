/*
 * Holds one shared map from a file to its ShareLink. Each method keys the map by Md5Util.md5File
 * of the absolute path, so File objects naming the same absolute path share one entry.
 */
package pu.pdf.doc.cloud.cache;

import java.io.File;
import java.util.HashMap;

import pu.pdf.doc.cloud.item.ShareLink;
import pu.pdf.doc.share.image.decode.Md5Util;

public class TaskCache {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TaskCache instance;

    private final HashMap<String, ShareLink> tasks = new HashMap<>();

    public static TaskCache getInstance() {
        if (instance == null) {
            synchronized (TaskCache.class) {
                if (instance == null) {
                    instance = new TaskCache();
                }
            }
        }
        return instance;
    }

    public ShareLink getTask(File file) {
        return tasks.get(Md5Util.md5File(file.getAbsolutePath()));
    }

    public void putTask(File file,ShareLink task) {
        tasks.put(Md5Util.md5File(file.getAbsolutePath()), task);
    }

    public void removeTask(File file) {
        tasks.remove(Md5Util.md5File(file.getAbsolutePath()));
    }
}
