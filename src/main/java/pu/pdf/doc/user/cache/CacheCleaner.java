package pu.pdf.doc.user.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Objects;

public class CacheCleaner {
    /**
     * clear all cache (both internal cache and external cache)
     *
     * @param context The Context that want to clean cache
     */
    public static void clearAll(Context context) {
        // Internal cache is cleared first; clearing external cache depends on the storage state,
        // while the internal call does not.
        clearInternalCache(context);
        clearExternalCache(context);
    }

    /**
     * clear the external cache
     *
     * @param context The Context that want to clean cache
     */
    public static void clearExternalCache(Context context) {
        // Only when external storage is mounted. getExternalCacheDir() may still return null,
        // which deleteChildren accepts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            deleteChildren(context.getExternalCacheDir()); // clear the external cache directory
    }

    /**
     * clear the internal cache
     *
     * @param context The Context that want to clean cache
     */
    public static void clearInternalCache(Context context) {
        deleteChildren(context.getCacheDir()); // clear the internal cache directory
    }

    // Delete contents of file pointed by dir parameter.
    private static void deleteChildren(File dir) {
        // Deletes children and their nested contents, and ignores each delete result. If listFiles() returns
        // null (an I/O error), requireNonNull throws NullPointerException.
        if (dir != null && dir.exists() && dir.isDirectory())
            for (File child : Objects.requireNonNull(dir.listFiles())) {
                deleteChildren(child); // empty sub-directories first
                child.delete(); // delete children
            }
    }
}
