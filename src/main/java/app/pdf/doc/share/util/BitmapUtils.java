/*
 * Bitmap helpers: encoding to PNG bytes, power-of-two downsampled decoding from a file, byte-size
 * reporting across API levels, rasterising a drawable resource, asynchronous URI loading through
 * Glide and writing a bitmap to a file. decodeSampledBitmap relies on calculateInSampleSize after
 * a bounds-only decode, and saveBitmap delegates to writeBitmapToFile. The methods share no state.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Receives the bitmap once Glide has it ready. No override handles failure, so the callback is
     * not called when loading fails.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Returns null for a null bitmap, otherwise lossless PNG bytes; the quality value 100 is
     * ignored for PNG.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * reqWidth bounds the width and reqWight bounds the height. Returns 1 when both dimensions
     * already fit, otherwise the largest power of two for which both halved dimensions divided by
     * it still exceed the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqWight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // One oversized side is enough to enter the sampling loop.
        if (height > reqWight || width > reqWidth) {
            final int halfH = height / 2;
            final int halfW = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (inSampleSize != 0 && (halfH / inSampleSize) > reqWight
                    && (halfW / inSampleSize) > reqWidth) {
                // E.g. 4000x3000 with 1000x1000 requested: the halves are 2000 and 1500, factor 1
                // passes both checks and becomes 2, then 1500 / 2 = 750 is not above 1000, so 2 is
                // returned. The inSampleSize != 0 check keeps the divisions from dividing by zero.
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and returns no pixels, so the sample
        // size is chosen before any memory is allocated for the full image.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getBitmapSizeKb(Bitmap bitmap) {
        // Integer division truncates, so a bitmap under 1024 bytes reports 0 KB.
        return getBitmapByteCount(bitmap) / 1024;
    }

    public static int getBitmapByteCount(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // The allocation count can exceed getByteCount when a reused bitmap's buffer is larger
        // than its current dimensions need.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // On the oldest API levels the size is the row stride times the number of rows.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * On API 26 and up, the drawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size,
     * which must be positive or createBitmap throws. Older levels decode the resource directly,
     * which returns null for a resource that is not a decodable image.
     */
    public static Bitmap loadDrawableBitmap(Context context, int resId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Drawable drawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }

        return bitmap;
    }

    public static void loadUriBitmap(Context context, Uri uri, int maxWidth, int maxHeight,
            BitmapCallback callback) {
        // Any null argument makes this a silent no-op, and the callback is never invoked.
        if (context == null || uri == null || callback == null) {
            return;
        }

        // The target size asks Glide to deliver the image at maxWidth by maxHeight.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(maxWidth, maxHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            // The target keeps no reference to the bitmap after the callback, so there is nothing
            // to release when Glide clears it.
            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
    }

    public static boolean saveBitmap(Bitmap bitmap, String destPath, boolean isJPEG) {
        return writeBitmapToFile(bitmap, destPath, isJPEG);
    }

    /**
     * Returns false for a null bitmap or when the output stream cannot be opened, and otherwise
     * returns the result of compress. An existing file is overwritten.
     */
    private static boolean writeBitmapToFile(Bitmap bitmap, String destPath, boolean isJPEG) {
        if (bitmap == null) {
            return false;
        }

        FileOutputStream outStream = null;
        try {
            File imageFile = new File(destPath);
            if (!imageFile.exists()) {
                // A missing parent directory makes this throw IOException, which leaves outStream
                // null and leads to a false result.
                imageFile.createNewFile();
            }
            outStream = new FileOutputStream(destPath);
        } catch (FileNotFoundException e) {
            Logger2.exception("BitmapUtils", "FileNotFoundException", e);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (outStream == null) {
            return false;
        }

        Bitmap.CompressFormat format = isJPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        // Quality 100 is maximum quality for JPEG; PNG ignores it.
        boolean success = bitmap.compress(format, 100, outStream);

        // Runs whether or not compress succeeded.
        FileStore.closeQuietly(outStream);
        return success;
    }
}
