package pu.pdf.doc.viewer.geometry;

import android.graphics.Color;

/**
 * Colour helpers for the reader's bars.
 */
public class ColorUtils {
    /**
     * A theme colour as a usable colour: Integer.MIN_VALUE (no theme colour cached) becomes
     * white, any other value is the colour itself.
     */
    public static int toColor(int color) {
        if (color == Integer.MIN_VALUE) {
            return Color.WHITE;
        }
        return color;
    }
}
