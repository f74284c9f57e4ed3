/*
 * Holds one packed ARGB int and derives its hex text and its components on demand.
 */
package pu.pdf.doc.share.ui.widgets.colorpickerview;

import android.graphics.Color;

import java.util.Locale;

/**
 * A picked color with its hex code ("AARRGGBB") and ARGB components.
 */
public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getHexCode() {
        // %08X pads to eight digits. 0x0000FF00 becomes "0000FF00", and 0xFF000000 becomes
        // "FF000000" even though the int is negative.
        return String.format(Locale.US, "%08X", color);
    }

    public int[] getArgb() {
        // The components come in A, R, G, B order, each from 0 to 255.
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }
}
