/*
 * Decodes image files at a reduced size so that the decoded pixel count stays within a limit.
 * decodeFileByArea passes a fresh Options to decodeFileWithOptions. That method first reads only
 * the bounds, then picks a power-of-two sample size with calcSampleSizeByArea and decodes for
 * real. On OutOfMemoryError it retries with half the pixel limit.
 */
package pu.pdf.doc.scanner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static int calcSampleSizeByArea(BitmapFactory.Options options, long tolerance) {
        int h = options.outHeight;
        int w = options.outWidth;
        int inSampleSize = 1;
        // Example: 4000x3000 (12,000,000 pixels) with tolerance 5,000,000. Factor 1 gives 12M,
        // which is over, so it doubles to 2. 12M / 4 = 3M fits, so the result is 2.
        while (h * w / (inSampleSize * inSampleSize) > tolerance) {
            inSampleSize *= 2;
        }
        options.outWidth = options.outWidth / inSampleSize;
        options.outHeight = options.outHeight / inSampleSize;
        return inSampleSize;
    }

    public static Bitmap decodeFileByArea(String path, long maxPixels) {
        return decodeFileWithOptions(path, maxPixels, new BitmapFactory.Options());
    }

    public static Bitmap decodeFileWithOptions(String path, long maxPixels, BitmapFactory.Options options) {
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calcSampleSizeByArea(options, maxPixels);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            // Each retry builds new Options through decodeFileByArea and halves the limit again if
            // memory runs out once more.
            return decodeFileByArea(path, maxPixels / 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
