/*
 * Picks the storage volume to save into. It sorts the known volumes by total block count, largest
 * first, and returns the first one on which the requested subfolder exists or can be created. The
 * primary external storage path is returned instead when the volume list is null, when no volume
 * succeeds, or when anything throws.
 */
package pu.pdf.doc.share.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;

import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.pdf.doc.share.util.StorageVolumes;

public class StorageFinder {

    /**
     * A plain file at the target path is deleted so that mkdirs can create a directory there; an
     * existing directory returns true at once.
     */
    private static boolean ensureDirectory(String rootDir, String subDir) {
        File f = new File(rootDir + File.separator + subDir);
        if (!f.isDirectory()) {
            f.delete();
        }
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }

    /**
     * Counts blocks, not bytes; a path that StatFs rejects yields 0, so it sorts last.
     */
    private static long getTotalBlocks(String rootPath) {
        long totalBlockCount = 0L;
        try {
            StatFs statFs = new StatFs(rootPath);
            totalBlockCount = statFs.getBlockCount();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return totalBlockCount;
    }

    public static String findWritableStorage(Context context, String subDir) {
        try {
            List<String> volumes = StorageVolumes.getStorageVolumePaths(context);
            if (volumes == null) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                Pair<Long, String>[] items = new Pair[volumes.size()];
                int i = 0;
                Iterator<String> iterator = volumes.iterator();
                while (iterator.hasNext()) {
                    String volume = iterator.next();
                    //Find the path with the largest space as the save path
                    items[i++] = new Pair<>(getTotalBlocks(volume), volume);
                }
                // Sorts in descending order: block counts 100 and 300 put the 300 volume first.
                Arrays.sort(items, new Comparator<Object>() {
                    public int compare(Object left, Object right) {
                        return (int) (((Long) ((Pair<?, ?>) right).first)
                                .longValue() - ((Long) ((Pair<?, ?>) left).first).longValue());
                    }
                });
                context.getExternalCacheDir();
                // The largest volume is tried first and the first success wins; ensureDirectory
                // creates the subfolder as a side effect.
                for (Pair<Long, String> item : items) {
                    if (ensureDirectory(item.second, subDir)) {
                        return item.second;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable is swallowed and only its message is logged, and then the primary
            // storage fallback applies.
            Logger2.debug("KitKatSaveCheck", e.getMessage());
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
