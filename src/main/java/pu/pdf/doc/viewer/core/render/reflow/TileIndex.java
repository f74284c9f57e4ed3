package pu.pdf.doc.viewer.core.render.reflow;

/**
 * Names of the reflow tile slots for log output: 0 previous page, 1 current page, 2 next page.
 */
public class TileIndex {
    public static String nameOf(int index) {
        switch (index) {
            case 0:
                return "previous";
            case 1:
                return "current";
            case 2:
                return "next";
            default:
                return "unknown(" + index + ")";
        }
    }
}
