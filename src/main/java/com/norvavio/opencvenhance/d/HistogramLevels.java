/*
 * Computes clip levels for an image. The constructor keeps only a scaled-down copy, and calculate
 * builds a 256-bin luma histogram of it and trims a tiny fraction of pixels from each end. getLow
 * and getHigh return the resulting levels, both 0 until calculate has run.
 */
package com.norvavio.opencvenhance.d;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

public class HistogramLevels {
    Bitmap bitmap;
    int high;
    int low;
    float scale;

    public HistogramLevels(Bitmap originBitmap, float scale) {
        this.bitmap = originBitmap;
        this.scale = scale;
        scaleBitmap();
    }

    private void scaleBitmap() {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // With scale 0.25 each side shrinks to a quarter, so the histogram reads one sixteenth of
        // the pixels; the original bitmap is not kept.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Finds the luminance levels at which the given fraction of pixels is cut off on each end,
    // falling back to the first/last levels holding more than 10 pixels if the range collapses.
    private void computeRange(int[] histogram, int size, float percent) {
        int high = 255;
        int low = 0;
        int plo = 0;
        int phi = 255;
        // Example: a 1000×750 copy has 750000 pixels, so each end may discard up to 225 pixels
        // before a level is taken.
        float totalRange = size * percent;
        int sum = 0;
        for (int i = 0; i < 256; ++i) {
            // plo and phi mark the first level from each end whose running count passes 10 pixels,
            // kept for the fallback below.
            if (plo == 0 && sum + histogram[i] > 10) {
                plo = i;
            }
            if (sum + histogram[i] > totalRange) {
                low = i;
                break;
            } else {
                sum += histogram[i];
            }
        }
        sum = 0;
        for (int i = 255; i >= 0; --i) {
            if (phi == 255 && sum + histogram[i] > 10) {
                phi = i;
            }
            if (sum + histogram[i] > totalRange) {
                high = i;
                break;
            } else {
                sum += histogram[i];
            }
        }

        // Crossing cut points fall back to plo and phi, and if those cross too, to the full 0–255
        // range.
        if (low > high) {
            if (plo < phi) {
                low = plo;
                high = phi;
            } else {
                low = 0;
                high = 255;
            }
        }

        this.low = low;
        this.high = high;
    }

    private void checkBitmap() {
        if (bitmap == null) {
            throw new IllegalStateException("INFO: No Bitmap specified to calculate histogram");
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalStateException("INFO: Only argb 8888 bitmap format supported in calculate histogram");
        }
    }

    private int luminance(int color) {
        // The weights sum to 1, so white rounds to 255 and every result is a valid histogram
        // index.
        return (int) Math.round(0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));
    }

    private int[] readPixels() {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    public void calculate() {
        checkBitmap();

        int[] data = readPixels();
        int[] histogram = new int[256];
        for (int pixel : data) {
            histogram[luminance(pixel)] += 1;
        }

        computeRange(histogram, bitmap.getWidth() * bitmap.getHeight(), 0.00030f);
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

}
