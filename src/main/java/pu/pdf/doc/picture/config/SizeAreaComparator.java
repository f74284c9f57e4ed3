/*
 * Sorting with this comparator puts the smallest area first, and equal areas compare as 0.
 */
package pu.pdf.doc.picture.config;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders camera sizes by their area.
 */
public class SizeAreaComparator implements Comparator<Size> {
    @Override
    public int compare(Size lhs, Size rhs) {
        // The products use long because 50000 x 50000 overflows int but fits in a long.
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
