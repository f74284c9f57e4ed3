/*
 * Glide bitmap transformation that scales an image to the requested height while keeping its
 * aspect ratio; the requested width is not used.
 */
package app.pdf.doc.share.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ScaleToHeightTransform extends BitmapTransformation {
    private static final String CLASS_ID = "pu.pdf.doc.share.util.x";
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CLASS_ID.getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 200x100 bitmap with outHeight 300 gives 300/100*200 = 600, so the result is
        // 600x300.
        int newWidth = (int) (outHeight*1.0f/ toTransform.getHeight() * toTransform.getWidth());
        return Bitmap.createScaledBitmap(toTransform, newWidth, outHeight,true);
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal and share CLASS_ID's hash, which matches the fixed disk cache
        // key.
        if (obj instanceof ScaleToHeightTransform) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return CLASS_ID.hashCode();
    }

}
