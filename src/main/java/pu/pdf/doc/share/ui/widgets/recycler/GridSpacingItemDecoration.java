/*
 * Sets item offsets for a grid, taking each cell's column from its adapter position modulo
 * spanCount. Horizontal spacing is split between left and right by column, the first row gets
 * edgeSpacing on top, and every cell gets edgeSpacing below. spanCount must be non-zero, because
 * it is used as a divisor.
 */
package pu.pdf.doc.share.ui.widgets.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.doc.share.util.ViewUtils;

public class GridSpacingItemDecoration  extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private int edgeSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        int leftInset;
        // With three spans the left inset is the same for every column, but the right inset still
        // uses the formula.
        if (spanCount == 3) {
            // Three-column grids use a fixed 20dp left inset
            leftInset = ViewUtils.dpToPx(view.getContext(), 20);
        } else {
            // With spanCount 2 and spacing 16, column 0 gets left 16 and right 8, and column 1
            // gets left 8 and right 16.
            leftInset = spacing - column * spacing / spanCount;
        }
        outRect.left = leftInset;

        // Positions below spanCount make up the first row.
        if (position < spanCount) {
            outRect.top = edgeSpacing;
        } else {
            outRect.top = 0;
        }
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = edgeSpacing;

    }


}
