/*
 * Extends GPUImage so that setting an image from a file or bitmap also measures its luminance
 * histogram and stores the clipped low and high levels, on a 0–255 scale, in minLevel and
 * maxLevel, which callers read after setImage to configure level-stretching filters. The defaults
 * 0 and 255 stand until an image is set, and Uri input is rejected with an exception.
 */
package com.norvavio.opencvenhance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.norvavio.opencvenhance.d.HistogramLevels;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class EnhanceGpuImage extends GPUImage {
    private Context context;
    public float minLevel = 0;
    public float maxLevel = 255;

    public EnhanceGpuImage(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setImage(Uri uri) {
        throw new IllegalStateException("uri-image is not supported in this version");
    }

    @Override
    public void setImage(File file) {
        super.setImage(file);
        computeLevels(loadBitmap(file));
    }

    @Override
    public void setImage(Bitmap bitmap) {
        super.setImage(bitmap);
        computeLevels(bitmap);
    }

    // Derives the luminance levels used by the filters from a downscaled copy of the image.
    private void computeLevels(Bitmap bitmap) {
        HistogramLevels histogramLevels = new HistogramLevels(bitmap, 0.25f);
        histogramLevels.calculate();
        minLevel = histogramLevels.getLow();
        maxLevel = histogramLevels.getHigh();
    }

    /**
     * Decodes as ARGB_8888 because HistogramLevels.calculate throws for any other pixel format.
     */
    private Bitmap loadBitmap(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inTempStorage = new byte[32 * 1024];
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }
}
