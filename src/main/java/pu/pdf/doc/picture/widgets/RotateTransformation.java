package pu.pdf.doc.picture.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Turns a picture clockwise by its edit rotation when it is loaded. The rotation is part of the
 * cache key, so the same file at another rotation is a separate cache entry; it serves both as the
 * transformation and as the signature of a picture request.
 */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "pu.pdf.doc.picture.widgets.RotateTransformation";
    private final int rotation;

    public RotateTransformation(Context context, int rotation) {
        this.rotation = rotation;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (rotation % 360 == 0) {
            return toTransform;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
        messageDigest.update(ByteBuffer.allocate(4).putInt(rotation).array());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RotateTransformation && ((RotateTransformation) obj).rotation == rotation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + rotation;
    }
}
