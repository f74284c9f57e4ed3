/*
 * Keeps one ready-built grid spacing decoration for each of the column counts 2, 3 and 4, and
 * returns the one that matches a requested count.
 */
package pu.pdf.doc.converter.library.pdf2pic.grid;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.recycler.GridSpacingItemDecoration;
import app.pdf.doc.share.util.ViewUtils;

public class SpanDecorationFactory {
    private GridSpacingItemDecoration twoColumnDecoration = null;
    private GridSpacingItemDecoration threeColumnDecoration = null;
    private GridSpacingItemDecoration fourColumnDecoration = null;

    /**
     * Each decoration gets its span count, a column gap converted from dp (40, 10 or 32) and a
     * shared 24 dp value. The application context is used only for the dp-to-pixel conversion.
     */
    public SpanDecorationFactory(Context context) {
        twoColumnDecoration = new GridSpacingItemDecoration(2, ViewUtils.dpToPx(context.getApplicationContext(), 40),
                ViewUtils.dpToPx(context.getApplicationContext(), 24));
        threeColumnDecoration = new GridSpacingItemDecoration(3, ViewUtils.dpToPx(context.getApplicationContext(), 10),
                ViewUtils.dpToPx(context.getApplicationContext(), 24));
        fourColumnDecoration = new GridSpacingItemDecoration(4, ViewUtils.dpToPx(context.getApplicationContext(), 32),
                ViewUtils.dpToPx(context.getApplicationContext(), 24));
    }

    public RecyclerView.ItemDecoration getItemDecoration(int spanCount) {
        if (spanCount == 2) {
            return twoColumnDecoration;
        } else if (spanCount == 3) {
            return threeColumnDecoration;
        } else if (spanCount == 4) {
            return fourColumnDecoration;
        }
        // Any other span count, such as 1 or 5, returns null, so a caller has to check before
        // adding the result to a RecyclerView.
        return null;
    }

}
