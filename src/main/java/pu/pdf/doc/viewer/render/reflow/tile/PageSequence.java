package pu.pdf.doc.viewer.render.reflow.tile;

/**
 * Order of the three reflow page slots (0 previous, 1 current, 2 next) from top to bottom.
 */
public class PageSequence {
    /**
     * The slot below the given one; after the last slot (2) it wraps round to 0.
     */
    public static int next(int slot) {
        return (slot + 1) % 3;
    }

    public static String label(int slot) {
        switch (slot) {
            case 0:
                return "previous";
            case 1:
                return "current";
            case 2:
                return "next";
            default:
                return "unknown(" + slot + ")";
        }
    }
}
