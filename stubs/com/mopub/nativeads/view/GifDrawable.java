// Stand-in for a view of the MoPub fork the code was built with (not in the served MoPub 5.17.0).
package com.mopub.nativeads.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** Shows a GIF file's first frame (the given bitmap); no animation. */
public class GifDrawable extends BitmapDrawable {
    private final String path;

    public GifDrawable(String path, Bitmap firstFrame) {
        super(firstFrame);
        this.path = path;
    }
}
