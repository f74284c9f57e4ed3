/*
 * A Canvas that remembers the bitmap it currently draws into, so callers can check that the target
 * is null or recycled before drawing. It also holds a separate cached bitmap, which it only stores
 * and returns.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapCanvas extends Canvas {
    private Bitmap bitmap;
    private Bitmap cachedBitmap;

    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    public Bitmap getCachedBitmap() {
        return this.cachedBitmap;
    }

    public String describeBitmap() {
        return this.bitmap.toString();
    }

    public boolean isBitmapUnusable() {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }
        return false;
    }

    public void setCachedBitmap(Bitmap cachedBitmap) {
        this.cachedBitmap = cachedBitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Calling super first keeps Canvas and the field pointing at the same bitmap.
        super.setBitmap(bitmap);
        this.bitmap = bitmap;
    }
}
