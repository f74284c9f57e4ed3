/*
 * Holds a lazily created singleton with the absolute cache and log root paths obtained from
 * FileStore, and hands out subfolder paths beneath them. getInstance needs a Context on its first
 * call to build the instance. The bitmap and log getters create their folder whenever it is absent
 * and return the path with a trailing slash.
 */
package app.pdf.doc.share.util;

import android.content.Context;

import cn.norvavio.base.color.FileStore;

import java.io.File;
import java.util.HashMap;

public class CacheDirectories {

    private static CacheDirectories instance;
    private static HashMap<String, String> pathCache = new HashMap<>();
    private final String cacheRoot;
    private final String logRoot;

    private CacheDirectories(String cachePath, String logPath) {
        this.cacheRoot = cachePath;
        this.logRoot = logPath;
    }

    public static CacheDirectories getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDirectories.class) {
                if (instance == null) {
                    // The null check is repeated inside the class lock so that threads racing past
                    // the outer check build only one instance between them.
                    initPaths(context);
                }
            }
        }
        return instance;
    }

    private static void initPaths(Context context) {
        File cacheStore = FileStore.getCacheRootDir(context);
        File logStore = FileStore.getLogRootDir(context);
        instance = new CacheDirectories(cacheStore.getAbsolutePath(), logStore.getAbsolutePath());
    }

    private void ensureDirectory(String path) {
        File tempDir = new File(path);
        if (!tempDir.exists()) tempDir.mkdirs();
    }

    public String getCacheRoot() {
        return cacheRoot;
    }

    public String getBmpDir() {
        ensureDirectory(cacheRoot + "/bmp/");
        return cacheRoot + "/bmp/";
    }

    public String getLogDir() {
        ensureDirectory(logRoot + "/log/");
        return logRoot + "/log/";
    }
}
