/*
 * Declares a native routine over a source and destination bitmap.
 */
package com.norvavio.opencvenhance;

import android.graphics.Bitmap;

public class KAIFilterEnhance {

    public static native boolean applyFilter(Bitmap src, Bitmap dest);
}
