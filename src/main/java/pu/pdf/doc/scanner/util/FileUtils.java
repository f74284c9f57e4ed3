/*
 * Provides quiet closing, stream copy, in-memory serialization copy, deletion, and image
 * shrinking. shrinkImageFile reads only the bounds. When the image exceeds MAX_IMAGE_PIXELS, it
 * re-encodes a downsampled decode over the same path. Otherwise it runs ImageResizer.resizeFile
 * with the file as both source and destination, at factor 1 and quality 100.
 */
package pu.pdf.doc.scanner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * A null argument is a no-op, and an IOException from close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Returns false when the source is missing or any exception occurs. FileOutputStream creates
     * or truncates destFile, so a failed copy can leave a partial file.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (srcFile == null || !srcFile.exists()) return false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean result = true;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[8192];
            for (int c = inputStream.read(buffer); c != -1; c = inputStream.read(buffer)) {
                outputStream.write(buffer, 0, c);
                // The output is flushed after every chunk of up to 8192 bytes.
                outputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * Deep-copies by writing the object to a byte array and reading it back. src and everything it
     * references must be Serializable, otherwise the error is printed and null returned.
     */
    public static <E> E serializeCopy(E src) {
        try {
            ByteArrayOutputStream memBuffer = new ByteArrayOutputStream();
            ObjectOutputStream out;
            out = new ObjectOutputStream(memBuffer);
            out.writeObject(src);
            ByteArrayInputStream memIs = new ByteArrayInputStream(memBuffer.toByteArray());
            ObjectInputStream is = new ObjectInputStream(memIs);
            E copied = (E) is.readObject();
            return copied;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Upper limit on width times height used by shrinkImageFile.
     */
    private static final long MAX_IMAGE_PIXELS = 10_000_000L;

    // Re-encodes the image downscaled when it has more pixels than allowed.
    private static boolean resizeOversizedImage(String path, int width, int height, long maxPixels) {
        // Example: 4000x3000 = 12,000,000 > 10,000,000. The decode halves each side to 2000x1500,
        // which is written back over the same path. The method returns true only after such a
        // write, and false makes shrinkImageFile fall back to resizeFile.
        if (width * height > maxPixels) {
            try {
                Bitmap decoded = BitmapLoader.decodeFileByArea(path, maxPixels);
                if (decoded != null && !decoded.isRecycled()) {
                    ImageResizer.resizeBitmapToFile(decoded, path, 1f, 1f, 100);
                    // Recycling after writing releases the pixel memory of the full decode.
                    decoded.recycle();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void shrinkImageFile(File file) {
        try {
            String filePath = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // Images within the limit, or ones whose downsampled decode gives no bitmap, still
            // pass through resizeFile.
            if (!resizeOversizedImage(filePath, options.outWidth, options.outHeight, MAX_IMAGE_PIXELS)) {
                ImageResizer.resizeFile(file.getAbsolutePath(), filePath, 1f, 1f, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
