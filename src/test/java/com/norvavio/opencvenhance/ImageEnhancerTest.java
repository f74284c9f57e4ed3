/*
 * Checks ImageEnhancer's ENHANCE and BLACKWHITE filters on a 40 x 40 bitmap split into a dark and
 * a light gray half. The source is given either as a bitmap or as a PNG file. Each run creates a
 * fresh enhancer from the application context, sets the source and the filter, and reads back the
 * bitmap from process. One pixel is checked in each half.
 */
package com.norvavio.opencvenhance;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.norvavio.opencvenhance.d.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 96: scan enhancement filters on a bitmap (real bitmap scaling needs the native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEnhancerTest {

    /** Left half gray 64, right half gray 192. */
    private static Bitmap twoGrays() {
        // i % 40 is the column, so columns 0-19 get gray 64 and columns 20-39 gray 192.
        int[] pixels = new int[40 * 40];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 40 < 20 ? Color.rgb(64, 64, 64) : Color.rgb(192, 192, 192);
        }
        return Bitmap.createBitmap(pixels, 40, 40, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap process(FilterType type) {
        // A new enhancer per call, so no state carries over from one filter type to the next.
        ImageEnhancer enhancer = new ImageEnhancer(RuntimeEnvironment.getApplication());
        enhancer.setSourceBitmap(twoGrays());
        enhancer.setFilterType(type);
        return enhancer.process();
    }

    @Test
    public void enhanceStretchesLevelsAndBlackWhiteThresholds() {
        // levels 64..192: the light gray becomes white, the dark one 1.4467 * ln(1 + 64/255)
        Bitmap enhanced = process(FilterType.ENHANCE);
        // Pixel x 35 lies in the light half.
        assertEquals(255, Color.red(enhanced.getPixel(35, 20)));
        // 64/255 ≈ 0.251, ln(1.251) ≈ 0.224, times 1.4467 ≈ 0.324, times 255 ≈ 83 for the dark
        // half.
        assertEquals(Math.round(255 * 1.4467 * Math.log(1 + 64 / 255.0)), Color.red(enhanced.getPixel(5, 20)));

        Bitmap blackWhite = process(FilterType.BLACKWHITE);
        // The threshold falls between 64 and 192, so the dark half becomes black and the light
        // half white.
        assertEquals(Color.BLACK, blackWhite.getPixel(5, 20));
        assertEquals(Color.WHITE, blackWhite.getPixel(35, 20));
    }

    @Test
    public void blackWhiteWorksOnAnImageFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so both gray levels survive the trip through the file.
            twoGrays().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEnhancer enhancer = new ImageEnhancer(RuntimeEnvironment.getApplication());
        // Setting sourceFile instead of calling setSourceBitmap makes process read the image from
        // the file.
        enhancer.sourceFile = file;
        enhancer.setFilterType(FilterType.BLACKWHITE);

        Bitmap blackWhite = enhancer.process();
        assertEquals(Color.BLACK, blackWhite.getPixel(5, 20));
        assertEquals(Color.WHITE, blackWhite.getPixel(35, 20));
    }
}
