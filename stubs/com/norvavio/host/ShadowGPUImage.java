package com.norvavio.host;

import android.graphics.Bitmap;
import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for GPUImage's OpenGL ES rendering, which the JVM host lacks: the filter set on the
 * GPUImage is applied on the CPU, pixel by pixel, with the maths of the project's shaders
 * (com.norvavio.opencvenhance.c: GrayscaleFilter, EnhanceFilter, BlackWhiteFilter; values 0..1,
 * the result rounded to 8 bits as GL does). Any other filter draws the image unchanged, as
 * GPUImageFilter's own shader does.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    private static final String FILTERS = "com.norvavio.opencvenhance.c.";

    @RealObject
    private GPUImage realGpuImage;

    @Implementation
    protected boolean supportsOpenGLES2(android.content.Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        GPUImageFilter filter = ReflectionHelpers.getField(realGpuImage, "filter");
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        String name = filter == null ? "" : filter.getClass().getName();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float r = Color.red(c) / 255f;
            float g = Color.green(c) / 255f;
            float b = Color.blue(c) / 255f;
            if (name.equals(FILTERS + "GrayscaleFilter")) {
                float y = luma(r, g, b);
                pixels[i] = argb(Color.alpha(c) / 255f, y, y, y);
            } else if (name.equals(FILTERS + "BlackWhiteFilter")) {
                float v = stretch(filter, luma(r, g, b), false);
                float out = v < 0.4705f ? 0f : v > 0.7451f ? 1f : 3.642f * v - 1.7136f;
                pixels[i] = argb(1f, out, out, out);
            } else if (name.equals(FILTERS + "EnhanceFilter")) {
                float v = Math.max(r, Math.max(g, b));
                float lifted = (float) (1.4467 * Math.log(stretch(filter, v, true) + 1.0));
                if (v > 0) {
                    float k = lifted / v;
                    pixels[i] = argb(Color.alpha(c) / 255f, r * k, g * k, b * k);
                } else {
                    pixels[i] = argb(Color.alpha(c) / 255f, lifted, lifted, lifted);
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (recycle) {
            bitmap.recycle();
        }
        return out;
    }

    private static float luma(float r, float g, float b) {
        return 0.2125f * r + 0.7154f * g + 0.0721f * b;
    }

    /**
     * KValue * value + BValue of the shaders; the output floor is 0 below the threshold
     * (EnhanceFilter compares the pixel's value, BlackWhiteFilter the image's minValue).
     */
    private static float stretch(GPUImageFilter filter, float value, boolean perPixel) {
        float minValue = ReflectionHelpers.getField(filter, "minValue");
        float maxValue = ReflectionHelpers.getField(filter, "maxValue");
        float threshold = ReflectionHelpers.getField(filter, "threshold");
        float minOutput = (perPixel ? value : minValue) < threshold ? 0f : minValue;
        float k = (1f - minOutput) / (maxValue - minValue);
        return k * value + (minOutput - k * minValue);
    }

    private static int argb(float a, float r, float g, float b) {
        return Color.argb(to8(a), to8(r), to8(g), to8(b));
    }

    private static int to8(float v) {
        if (!(v > 0)) {
            return 0;
        }
        return Math.min(255, Math.round(v * 255));
    }
}
