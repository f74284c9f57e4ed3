package app.pdf.doc.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import cn.norvavio.base.color.HashUtils;
import cn.norvavio.base.color.Logger2;

/**
 * Disk cache of bitmaps under the app cache folder (one file per key, named by the key's hash).
 * When the files grow past the maximum size, the least recently used ones are removed; a read
 * counts as a use.
 */
public class DiskLruCache {
    private static final String TAG = "DiskLruCache";

    private final File dir;
    private long maxSize = 10L * 1024 * 1024;
    private boolean closed;

    /** @throws IOException when the cache folder can't be created */
    public DiskLruCache(Context context, String uniqueName) throws IOException {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir = new File(base, uniqueName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create cache dir " + dir);
        }
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        trimToSize();
    }

    /** The cached bytes of the key, or null when not cached. */
    public synchronized InputStream get(String key) {
        if (closed) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** Stores the bitmap as PNG under the key. */
    public synchronized void put(String key, Bitmap bitmap) {
        if (closed || bitmap == null) {
            return;
        }
        File tmp = new File(dir, fileOf(key).getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger2.error(TAG, "put " + key + " failed", e);
            tmp.delete();
            return;
        }
        File file = fileOf(key);
        file.delete();
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
        trimToSize();
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    /** Removes files over the maximum size, least recently used first. */
    public synchronized void flush() {
        trimToSize();
    }

    public synchronized void close() {
        closed = true;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /**
     * Closes the cache and deletes all its files.
     *
     * @throws IOException when a file can't be deleted
     */
    public synchronized void delete() throws IOException {
        close();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete() && file.exists()) {
                    throw new IOException("Can't delete " + file);
                }
            }
        }
        dir.delete();
    }

    private File fileOf(String key) {
        return new File(dir, HashUtils.hash(key));
    }

    private void trimToSize() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        sorted.sort(Comparator.comparingLong(File::lastModified));
        for (File file : sorted) {
            if (total <= maxSize) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }
}
