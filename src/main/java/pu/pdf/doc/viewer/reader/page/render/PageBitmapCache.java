/*
 * Stores rendered page pixels as raw files in the document's cache directory, one file per page
 * index, and reads them back into bitmaps. saveBitmap writes only the rows covered by a task's
 * clip rectangle. It records the path in pathMap once the write finishes without being cancelled.
 * getCachedFile returns only such recorded paths, and loadBitmap copies a file's bytes back into
 * the same rows of a target bitmap. Save and load share one static ByteBuffer guarded by lock, and
 * the cancelWrite and abortRead flags let other threads stop a write or read in progress.
 */
package pu.pdf.doc.viewer.reader.page.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import pu.pdf.doc.viewer.document.DocumentManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PageBitmapCache {
    private static final String TAG = null;

    /**
     * Page index of the most recent saveBitmap call; reset sets it back to -1.
     */
    private static int pendingPage = -1;
    /**
     * Set by cancelWrite and cleared at the start of each saveBitmap; checked both before and
     * after the bytes are written.
     */
    private static boolean writeCancelled;
    /**
     * Set by abortRead and cleared at the start of each loadBitmap; checked just before the file
     * bytes are copied in.
     */
    private static boolean readAborted;

    /**
     * Guards the shared buffer so that a save and a load never fill it at the same time.
     */
    private static final Object lock = new Object();
    private static File cacheDir;
    /**
     * Maps a page index to the path of each file whose write completed without cancellation;
     * guarded by its own monitor.
     */
    private static final SparseArray<String> pathMap = new SparseArray<String>();

    /**
     * Scratch copy of a whole bitmap, reused while bitmaps keep the same byte count and
     * reallocated when the count changes.
     */
    private static ByteBuffer buffer = null;

    /**
     * Forgets the cache directory so the next lookup asks DocumentManager again; recorded paths in
     * pathMap are kept.
     */
    public static void reset() {
        cacheDir = null;
        pendingPage = -1;
        buffer = null;
    }

    /**
     * Resolves the directory lazily and keeps it; if DocumentManager gives none, it stays null and
     * pagePath returns null.
     */
    private static synchronized File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = DocumentManager.getInstance().getCacheDir();
        }
        return cacheDir;
    }

    /**
     * Each page file is named by its bare index, so page 7 maps to a file named 7 in the cache
     * directory.
     */
    private static String pagePath(int pageNo) {
        File file = getCacheDir();
        return (file == null ? null : file.getAbsolutePath() + File.separator + pageNo);
    }

    /**
     * Returns a file only for pages recorded by a completed save; it does not check that the file
     * still exists, which loadBitmap does.
     */
    static File getCachedFile(int pageNo) {
        String path = null;
        synchronized (pathMap) {
            path = pathMap.get(pageNo);
        }
        if (path != null) {
            return new File(path);
        } else {
            return null;
        }
    }

    /**
     * Matches the quota-exceeded message exactly, or any message containing the no-space phrase;
     * returns false when the exception has no message.
     */
    private static boolean isOutOfSpace(Exception e) {
        String msg = e.getMessage();
        if (msg == null)
            return false;
        return msg.equals("write failed: EDQUOT (Quota exceeded)")
                || msg.indexOf("No space left") != -1;
    }

    /**
     * Deletes the page file when a cache directory is known and always drops the map entry, so
     * getCachedFile returns null for that page afterwards.
     */
    public static void deletePage(int pageNo) {
        String path = pagePath(pageNo);
        if (!TextUtils.isEmpty(path)) {
            FileStore.deleteFile(path);
        }
        synchronized (pathMap) {
            pathMap.delete(pageNo);
        }
    }

    /**
     * The directory is deleted only for a non-null document, and an unknown directory returns
     * before the map is cleared; a null document clears only the map.
     */
    public static void clearAll(PDFDocument doc) {
        if (doc != null) {
            File cacheDir = getCacheDir();
            if (cacheDir == null)
                return;
            FileStore.deleteDirectory(cacheDir);
        }

        synchronized (pathMap) {
            pathMap.clear();
        }
    }

    /**
     * Only raises the flag; a running saveBitmap sees it before copying pixels or right after
     * writing, and then deletes the file.
     */
    public static void cancelWrite() {
        writeCancelled = true;
    }

    public synchronized static void abortRead() {
        readAborted = true;
    }

    /**
     * The cancel flag is reset here, so cancelWrite only affects a save that is already running.
     */
    public static void saveBitmap(PageRenderTask task) {
        writeCancelled = false;
        pendingPage = task.pageIndex;
        Bitmap bitmap = task.bitmap;

        if (bitmap == null) {
            return;
        }

        String path = pagePath(task.pageIndex);
        if (path == null)
            return;

        File file = new File(path);

        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream output = null;
        try {
            // An existing file for this page is left as it is, and nothing is written or recorded.
            if (!file.createNewFile()) {
                return;
            }

            output = new FileOutputStream(file);
            int rowBytes = bitmap.getRowBytes();
            Rect clipRect = task.clipRect;
            // Only the clip rows are written. Example: rowBytes 4320 (1080 pixels at 4 bytes each)
            // with clip top 100 and bottom 300 gives offset 432000 and length 864000 bytes.
            int offset = clipRect.top * rowBytes;
            int length = rowBytes * (clipRect.bottom - clipRect.top);

            synchronized (lock) {
                int bytes = bitmap.getByteCount();
                if (buffer == null || buffer.capacity() != bytes) {
                    buffer = ByteBuffer.allocate(bytes);
                }

                ((Buffer) buffer).rewind();
                if (!writeCancelled) {
                    // The buffer is rewound first because the copy fills from the current
                    // position; the whole bitmap is copied, then only the clip slice of the array
                    // is written.
                    bitmap.copyPixelsToBuffer(buffer);
                    output.write(buffer.array(), offset, length);
                    // A cancel during the write discards the file and leaves pathMap unchanged, so
                    // the page is never reported as cached.
                    if (writeCancelled) {
                        boolean isDelete = file.delete();
                        Logger2.debug(TAG, "DataCache isDelete : " + isDelete);
                    } else {
                        synchronized (pathMap) {
                            pathMap.put(task.pageIndex, path);
                        }
                    }
                } else {
                    file.delete();
                }
            }
        } catch (FileNotFoundException e) {
            // The save is retried once mkdirs creates the directory; it is skipped if mkdirs fails
            // or the directory already exists.
            Logger2.warn(TAG, "write pv bmp cache faild ,mkdir and try again", e);
            if (file.getParentFile().mkdirs()) {
                saveBitmap(task);
            }
        } catch (Exception e) {
            isOutOfSpace(e);
            Logger2.error(TAG, "write pv bmp cache faild!", e);
        } finally {
            if (output != null)
                FileStore.closeQuietly(output);
        }
    }

    // Returns 0 on success, 1 if the cache file is missing, invalid or unreadable,
    // 2 if the bitmap was recycled or the read was aborted.
    public static int loadBitmap(File cacheFile, Bitmap bmp, Rect clipRect) {
        // Clears any earlier abort, so abortRead only stops a read that is already in progress.
        readAborted = false;
        if (cacheFile == null || !cacheFile.exists() || bmp == null || clipRect == null)
            return 1;

        int returnVal = 0;
        long fileLength = cacheFile.length();
        int rowBytes = bmp.getRowBytes();
        int offset = clipRect.top * rowBytes;
        int cacheLength = rowBytes * clipRect.height();

        // The file must hold exactly the clip rows at this bitmap's row stride; a file saved with
        // another stride or clip height fails and is deleted.
        if (fileLength != cacheLength) {
            Logger2.info(TAG, "The length of the file is not equal to the buffer length! "
                    + "fileLength-->" + fileLength + " cacheLength" + cacheLength);
            cacheFile.delete();
            return 1;
        }

        FileInputStream input = null;
        try {
            input = new FileInputStream(cacheFile);

            synchronized (lock) {
                int bytes = bmp.getByteCount();
                if (buffer == null || buffer.capacity() != bytes) {
                    buffer = ByteBuffer.allocate(bytes);
                }

                ((Buffer) buffer).rewind();
                // The current pixels are copied out first so that rows outside the clip keep their
                // values when the buffer is copied back.
                bmp.copyPixelsToBuffer(buffer);

                if (readAborted || bmp.isRecycled()) {
                    // The bitmap has been recycled
                    returnVal = 2;
                } else {
                    // File bytes overwrite only the clip slice of the array, starting at offset,
                    // before the whole buffer is pushed back into the bitmap.
                    input.read(buffer.array(), offset, cacheLength);
                    ((Buffer) buffer).rewind();
                    bmp.copyPixelsFromBuffer(buffer);
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "write pv bmp cache faild!", e);
            // Sets the low bit on the current result; a failure before the abort check gives 1.
            returnVal |= 1;
        } finally {
            if (input != null) {
                FileStore.closeQuietly(input);
            }
        }

        return returnVal;
    }
}
