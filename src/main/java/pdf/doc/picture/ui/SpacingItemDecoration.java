/*
 * Gives every grid item the same horizontal and vertical padding on all four sides, so neighbours
 * end up twice each value apart: a horizontal space of 8 px leaves 16 px between adjacent items.
 */
package pdf.doc.picture.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int horizontalSpace;

    private int verticalSpace;

    public SpacingItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = outRect.top = verticalSpace;
        outRect.left = outRect.right = horizontalSpace;
    }
}
