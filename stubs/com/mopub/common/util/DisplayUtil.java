// Stand-in for a display helper of the MoPub fork the code was built with (not in the served MoPub 5.17.0).
package com.mopub.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** The first frame of the GIF file at path, or null when it cannot be decoded. */
    public static Bitmap getGifBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
