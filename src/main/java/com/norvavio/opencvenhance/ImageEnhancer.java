/*
 * Runs one enhancement on a bitmap or file: process picks the input and wraps it in a fresh
 * EnhanceGpuImage, which measures the image's levels while it is set. It then either returns a
 * bitmap directly or installs a GPU filter built from those levels and renders it. The source and
 * filterType fields must be set before process is called.
 */
package com.norvavio.opencvenhance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.norvavio.opencvenhance.c.BlackWhiteFilter;
import com.norvavio.opencvenhance.c.EnhanceFilter;
import com.norvavio.opencvenhance.c.GrayscaleFilter;
import com.norvavio.opencvenhance.d.FilterType;

import java.io.File;

public class ImageEnhancer {
    private Context context;
    public Bitmap sourceBitmap = null;
    public Uri sourceUri = null;
    public File sourceFile = null;
    public FilterType filterType = null;
    private EnhanceGpuImage filter;

    public ImageEnhancer(Context context) {
        this.context = context;
    }

    public Bitmap process() {
        filter = new EnhanceGpuImage(context);
        Bitmap source = sourceBitmap;
        if (sourceBitmap != null) {
            filter.setImage(sourceBitmap);
        } else if (sourceUri != null) {
            filter.setImage(sourceUri);
        } else if (sourceFile != null) {
            source = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            filter.setImage(sourceFile);
        } else {
            throw new IllegalStateException("INFO: Please specified the input data");
        }
        // ORIGINAL returns the given or decoded source untouched. The level-based filters read
        // minLevel and maxLevel, which hold real values only because setImage ran above.
        switch (filterType) {
            case ORIGINAL:
                return source;

            case GRAYSCALE:
                filter.setFilter(new GrayscaleFilter());
                break;

            case ENHANCE:
                filter.setFilter(new EnhanceFilter(filter.minLevel, filter.maxLevel));
                break;

            case BLACKWHITE:
                Bitmap bmpDst = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                KAIFilterEnhance.applyFilter(source,bmpDst);
                // Setting the native output as the image recomputes minLevel and maxLevel, so the
                // black-and-white filter uses the levels of bmpDst, not those of the source.
                filter.setImage(bmpDst);
                filter.setFilter(new BlackWhiteFilter(filter.minLevel, filter.maxLevel));
                break;

            case ENHANCESHAPNESS:

                // This case returns the native routine's output directly, without any GPU filter.
                Bitmap bmpDst2 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                KAIFilterEnhance.applyFilter(source,bmpDst2);
               return bmpDst2;
            default:
                throw new IllegalStateException("INFO：please specified the filter type");
        }
        return filter.getBitmapWithFilterApplied();
    }

    /**
     * Clearing the other inputs makes the bitmap the one process uses.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        this.sourceUri = null;
        this.sourceFile = null;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }
}
