/*
 * Annotation drawing sizes: four preset stroke widths and padding and radius values in pixels,
 * computed once from ScreenInfo.getPxPerDp() when the class loads.
 */
package pu.pdf.doc.viewer.annotation;

import pu.pdf.doc.share.ScreenInfo;

public class AnnotationConstants {
    public static final boolean DEBUG_ENABLED = false;

    public static final float[] strokeWidths = new float[] {
            2F, 6F, 9F, 14F
    };
    /**
     * Each value is a dp amount times pixels per dp; for example, at 3 px per dp selectPadding is
     * 5 × 3 = 15 px.
     */
    public static final float baseStroke = ScreenInfo.getPxPerDp() * 1F;
    public static final float selectPadding = ScreenInfo.getPxPerDp() * 5F;
    public static final float eraserRadius = ScreenInfo.getPxPerDp() * 6F;
    public static final float textPadding = ScreenInfo.getPxPerDp() * 6F;


}
