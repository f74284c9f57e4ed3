package cn.norvavio.scan;

import android.graphics.Bitmap;

import com.norvavio.ai.cvexport.KAICvCore;

/**
 * Straightens the document inside a photo: the four corners (x,y of left-top, right-top,
 * left-bottom, right-bottom, in bitmap pixels) are mapped onto a rectangle by a perspective
 * transform. The last coordinate comes in as an int, as its callers pass it.
 */
public class Scanner {
    private static final Scanner INSTANCE = new Scanner();

    private Scanner() {
    }

    public static Scanner getInstance() {
        return INSTANCE;
    }

    /** Returns the straightened bitmap, or null when the bitmap or the transform fails. */
    public Bitmap warpPerspective(Bitmap bitmap, float ltX, float ltY, float rtX, float rtY,
                                  float lbX, float lbY, float rbX, int rbY) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return KAICvCore.geTransformed(bitmap, new float[]{ltX, ltY, rtX, rtY, lbX, lbY, rbX, rbY});
    }

    public Bitmap transform(Bitmap bitmap, float ltX, float ltY, float rtX, float rtY,
                            float lbX, float lbY, float rbX, int rbY) {
        return warpPerspective(bitmap, ltX, ltY, rtX, rtY, lbX, lbY, rbX, rbY);
    }
}
