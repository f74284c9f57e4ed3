/*
 * Reads and writes bitmaps on disk. getBitmapOptions reads only an image's bounds from a file
 * stream. When the image is larger than the screen, it sets a power-of-two inSampleSize from
 * computeSampleSize and returns options ready for a real decode. saveBitmap writes a bitmap as PNG
 * by default, or JPEG on request, and reports whether compression succeeded.
 */
package pu.pdf.doc.converter.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.pdf.doc.share.util.ViewUtils;

public class BitmapUtils {
    static final String TAG = null;

    // Largest power of two that keeps both halved dimensions above the requested size.
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // If neither dimension exceeds the request, the result is 1. Example: width 6000, height
        // 8000 and request 1080x1920 give halves 3000 and 4000; both quotients exceed the request
        // at 1 and 2, at 4 the height gives 1000, so the result is 4.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The zero test ends the loop if doubling ever wraps around.
            while (sampleSize != 0 && halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static BitmapFactory.Options getBitmapOptions(InputStream inputStream, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (inputStream != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                options.inJustDecodeBounds = true;
                // Only outWidth and outHeight are filled; no pixels are allocated. The stream must
                // be a FileInputStream, because any other type throws ClassCastException, which is
                // not caught here.
                BitmapFactory.decodeFileDescriptor(((FileInputStream) inputStream).getFD(), null, options);
                if (options.outWidth > ViewUtils.getScreenWidth(applicationContext) || options.outHeight > ViewUtils.getScreenHeight(applicationContext)) {
                    // Each axis of the request is capped at the image's own size. Example: a
                    // 6000x8000 image on a 1080x2340 screen gives request 1080x2340; the halves
                    // 3000 and 4000 pass at 1 but the height fails at 2, so the sample size is 2.
                    options.inSampleSize = computeSampleSize(options, Math.min(options.outWidth, ViewUtils.getScreenWidth(applicationContext)), Math.min(options.outHeight, ViewUtils.getScreenHeight(applicationContext)));
                }
            } catch (IOException e) {
                Logger2.e(TAG, "getBitmapOptions error : IOException", e);
            }
        }
        // This is reset on every path, including a null stream, so decoding with these options
        // returns pixels and not just bounds.
        options.inJustDecodeBounds = false;
        return options;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, false);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, boolean asJpeg) {
        return writeBitmap(bitmap, path, asJpeg);
    }

    private static boolean writeBitmap(Bitmap bitmap, String path, boolean asJpeg) {
        FileOutputStream fileOutputStream;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            Logger2.e(TAG, "FileNotFoundException", e);
            fileOutputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
            fileOutputStream = null;
        }
        if (fileOutputStream == null) {
            return false;
        }
        // Quality 100 applies to JPEG, since PNG is lossless and ignores it. The stream is closed
        // whether or not compression worked, and the compression result is returned.
        boolean compress = bitmap.compress(asJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        FileStore.closeQuietly(fileOutputStream);
        return compress;
    }
}
