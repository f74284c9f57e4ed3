package com.norvavio.host;

import android.graphics.Bitmap;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native scan enhancement (sharpening) with OpenCV: an unsharp mask,
 * dest = 1.5 * src - 0.5 * gaussian(src, sigma 3), alpha kept; dest must be as large as src.
 */
@Implements(className = "com.norvavio.opencvenhance.KAIFilterEnhance")
public class ShadowKAIFilterEnhance {

    @Implementation
    protected static boolean applyFilter(Bitmap src, Bitmap dest) {
        if (src == null || dest == null || dest.getWidth() != src.getWidth() || dest.getHeight() != src.getHeight()) {
            return false;
        }
        Mat in = CvHost.toMat(src);
        Mat blurred = new Mat();
        Imgproc.GaussianBlur(in, blurred, new Size(0, 0), 3);
        Mat sharp = new Mat();
        Core.addWeighted(in, 1.5, blurred, -0.5, 0, sharp);
        Mat alpha = new Mat();
        Core.extractChannel(in, alpha, 3);
        Core.insertChannel(alpha, sharp, 3);
        Bitmap out = CvHost.toBitmap(sharp);
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        out.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return true;
    }
}
