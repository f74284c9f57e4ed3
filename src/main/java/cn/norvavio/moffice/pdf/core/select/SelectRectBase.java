/*
 * Rectangle helpers for selection highlights: a test of whether two rects lie on the same line,
 * in-place merging of such rects into line rects, and a minimum size that keeps tiny rects
 * visible.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.RectF;

import java.util.List;

public abstract class SelectRectBase {
    private static final float EX_H = 2; // 2 for rect_min_h 4
    private static final float EX_W = 2; // 2 for rect_min_w 4
    
    /**
     * Two rects count as the same line when their vertical overlap exceeds a quarter of the
     * shorter height, unless the horizontal gap is wider than the taller height. For example,
     * heights 10 and 12 overlapping by 3 give 12 > 10, so true.
     */
    public static boolean isOverlapping(RectF lineRect, RectF rect) {
        final float minHeight = Math.min(lineRect.height(), rect.height());
        final float hOverlaps = Math.min(lineRect.bottom, rect.bottom) - Math.max(lineRect.top, rect.top);
        final float wOverlaps = Math.min(lineRect.right, rect.right) - Math.max(lineRect.left, rect.left);
        if (wOverlaps < 0 && -wOverlaps > Math.max(lineRect.height(), rect.height())) {
            return false;
        }
        return (hOverlaps > 0 && hOverlaps * 4 > minHeight);
    }
    
    /**
     * Merges each rect, in list order, into the last kept rect by mutating that RectF, then trims
     * the tail. An empty or single-element list is left as is.
     */
    protected void mergeLines(List<RectF> lines) {
        int outputIndex = 0;
        int size = lines.size();
        for (int inputIndex = 1; inputIndex < size; inputIndex++) {
            final RectF lineRect = lines.get(outputIndex);
            final RectF rect = lines.get(inputIndex);
            if (isOverlapping(lineRect, rect)) {
                lineRect.union(rect);
            } else {
                outputIndex++;
                lines.set(outputIndex, rect);
            }
        }
        while (size > outputIndex + 1) {
            --size;
            lines.remove(size);
        }
    }

    public static void ensureMinSize(RectF rect) {
        // A rect under 4 high becomes exactly 4 high about its centre: top 9 and bottom 10 become
        // 7.5 and 11.5.
        if (rect.height() < EX_H*2) {
            final float y = rect.centerY();
            rect.top = y - EX_H;
            rect.bottom = y + EX_H;
        }
        if (rect.width() < EX_W*2) {
            final float x = rect.centerX();
            rect.left = x - EX_W;
            rect.right = x + EX_W;
        }
    }
}
