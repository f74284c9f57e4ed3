/*
 * Holds sample-size calculators, file decoders, and crop-and-rotate for a page bitmap. The
 * decoders read the bounds with inJustDecodeBounds, set inSampleSize from calcSampleSize or
 * calcSampleSizeByPixels, and then decode again. readScaledSize runs only the bounds step and
 * returns the reduced dimensions. cropAndRotate decodes the original file when no bitmap is given,
 * clips it to the quad through CvTransformHelper, and turns it by the shape's rotation. If the
 * rotation fails, it keeps the unrotated crop.
 */
package pu.pdf.doc.scanner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import pu.pdf.doc.scanner.edit.EditItem;

public class BitmapUtils {

    /**
     * The factor doubles while both halved sides, divided by it, still exceed their limits.
     * Example: 4000x3000 into 1000x1000 gives halves of 2000x1500. At 1 both exceed, so the factor
     * becomes 2. Then 1000 is not over 1000, so it stops at 2 and decodes 2000x1500. The != 0
     * check ends the loop if repeated doubling wraps the int to zero.
     */
    public static int calcSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int h = options.outHeight;
        int w = options.outWidth;
        int inSampleSize = 1;
        if (h > maxHeight || w > maxWidth) {
            final int halfHeight = h / 2;
            final int halfWidth = w / 2;
            while (inSampleSize != 0
                    && (halfHeight / inSampleSize) > maxHeight && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // Doubles the sample size until the decoded pixel count fits, and stores the scaled size in options.
    public static int calcSampleSizeByPixels(BitmapFactory.Options options, long count) {
        int h = options.outHeight;
        int w = options.outWidth;
        int inSampleSize = 1;
        // Same rule as BitmapLoader.calcSampleSizeByArea. For example, 8000x6000 against
        // 20,000,000 gives 48M, so the factor is 2, giving 12M, and the result is 2.
        while (h * w / (inSampleSize * inSampleSize) > count) {
            inSampleSize *= 2;
        }
        options.outWidth = options.outWidth / inSampleSize;
        options.outHeight = options.outHeight / inSampleSize;
        return inSampleSize;
    }

    /**
     * Points are x,y corner pairs in the bitmap's pixel space. The result is null when the crop
     * returns null.
     */
    public static Bitmap cropAndRotate(float[] points, Bitmap bitmap, EditItem editItem) {
        if (bitmap == null) {
            // The 20,000,000-pixel cap matches the one importImage uses for sizing the shape, so
            // the points line up with this decode.
            bitmap = BitmapLoader.decodeFileByArea(editItem.getOriginPath(), 20000000);
        }
        Bitmap finalBitmap = CvTransformHelper.transformCrop(bitmap, points);
        if (finalBitmap != null) {
            // The path only matters to rotateBitmap when its bitmap is null, which cannot happen
            // here because finalBitmap was checked.
            Bitmap newBitmap = rotateBitmap(finalBitmap, editItem.getOriginPath(), editItem.getShape().getRotation());
            if (newBitmap != null) {
                finalBitmap = newBitmap;
            }
        }
        return finalBitmap;
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = BitmapUtils.calcSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap decodeScaled(String path, long maxPixels) {
        return decodeScaledWithOptions(path, maxPixels, new BitmapFactory.Options());
    }

    /**
     * On OutOfMemoryError the retry goes through decodeScaled with new Options and half the limit,
     * so settings on the caller's Options are not carried into the retry.
     */
    public static Bitmap decodeScaledWithOptions(String path, long maxPixels, BitmapFactory.Options options) {
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calcSampleSizeByPixels(options, maxPixels);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            return decodeScaled(path, maxPixels / 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No pixels are decoded. calcSampleSizeByPixels has already divided outWidth and outHeight, so
     * 8000x6000 with 20,000,000 comes back as 4000x3000.
     */
    public static Size2 readScaledSize(String path, long maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calcSampleSizeByPixels(options, maxPixels);
        return new Size2(options.outWidth, options.outHeight);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, String path, int degree) {
        Matrix matrix = new Matrix();
        // A single adjustment brings -360..719 into 0..359. For example, -90 becomes 270 and 450
        // becomes 90.
        if (degree >= 360) {
            degree -= 360;
        } else if (degree < 0) {
            degree += 360;
        }
        matrix.postRotate(degree);
        // Any failure, including an out-of-memory error or a null decode of the file, returns null
        // instead of throwing.
        try {
            Bitmap dstbmp;
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeScaled(path, 20000000);
                dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return dstbmp;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        }

    }

}
