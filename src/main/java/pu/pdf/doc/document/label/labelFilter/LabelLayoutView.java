/*
 * Arranges children left to right and wraps them onto a new row when the next one would pass the
 * right edge, as a flow layout. onMeasure adds up row heights with the same wrapping test, and
 * onLayout positions each child row by row. Both cast each child's layout params to
 * MarginLayoutParams to read its margins.
 */
package pu.pdf.doc.document.label.labelFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class LabelLayoutView extends ViewGroup {

    public LabelLayoutView(Context context) {
        this(context, null);
    }

    public LabelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LabelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children inflated from XML get MarginLayoutParams here, which the casts in onMeasure and
     * onLayout require.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int w = r - l;
        int lineTop = getPaddingTop();
        int lineLeft = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            MarginLayoutParams mp = ((MarginLayoutParams) child.getLayoutParams());
            int childTotalWidth = mp.leftMargin + cw + mp.rightMargin;
            // Wrap example: width 300, no padding, three children each 120 wide including margins.
            // The third child sees 240 + 120 = 360 > 300, so it starts a new row at the left
            // padding, moved down by its own height and vertical margins.
            if (lineLeft + childTotalWidth > w) {
                // Wrap the child onto a new line
                lineLeft = getPaddingLeft();
                lineTop += ch + mp.topMargin + mp.bottomMargin;
                child.layout(lineLeft, mp.topMargin +  lineTop, lineLeft + cw, ch + lineTop + mp.bottomMargin);
                lineLeft += childTotalWidth;
            } else {
                child.layout(lineLeft, mp.topMargin + lineTop, lineLeft + cw, ch + lineTop + mp.bottomMargin);
                lineLeft += childTotalWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so their measured sizes are available to the loop below.
        // The width used for wrapping is the spec size whatever the mode, so a size of 0 makes
        // every child with any width start a new row.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int parentLeft = MeasureSpec.getSize(widthMeasureSpec);
        int parentRight = MeasureSpec.getSize(heightMeasureSpec);
        int requestWidth = getPaddingLeft() + getPaddingRight();
        int requestHeight = getPaddingTop() + getPaddingBottom();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            MarginLayoutParams mp = ((MarginLayoutParams) child.getLayoutParams());

            // The first child opens the first row, so its height counts even though it never
            // triggers a wrap.
            if (i == 0) {
                requestHeight += ch + mp.topMargin + mp.bottomMargin;
            }
            int childTotalWidth = cw + mp.leftMargin + mp.rightMargin;
            requestWidth += childTotalWidth;
            if (requestWidth > parentLeft) {
                // Start a new line with this child
                requestWidth = getPaddingLeft() + childTotalWidth + getPaddingRight();
                requestHeight += ch + mp.topMargin + mp.bottomMargin;
            }
        }
        // Width is always the spec size. Height is the larger of the summed rows and the height
        // spec size.
        setMeasuredDimension(parentLeft, requestHeight >= parentRight ? requestHeight : parentRight);
    }

}
