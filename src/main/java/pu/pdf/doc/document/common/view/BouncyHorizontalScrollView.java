/*
 * Horizontal scroll view that lets content be dragged or flung past either edge by a fixed
 * distance in place of the caller's limit. Each constructor stores the context and computes that
 * distance in pixels before any scroll can happen. overScrollBy then substitutes it as the
 * horizontal limit on every call.
 */
package pu.pdf.doc.document.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BouncyHorizontalScrollView extends HorizontalScrollView {
    private Context context;
    private int    bounceDistance;

    public BouncyHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
        initBounceDistance();
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBounceDistance();
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBounceDistance();
    }

    // Horizontal over-scroll limit of 100dp.
    private void initBounceDistance() {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels by screen density, truncating; e.g. density 2.75 gives 275 px.
        bounceDistance = (int)(100 * density);
    }

    @Override
    protected boolean overScrollBy(int deltaX,
                                   int deltaY,
                                   int scrollX,
                                   int scrollY,
                                   int scrollRangeX,
                                   int scrollRangeY,
                                   int maxOverScrollX,
                                   int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Only maxOverScrollX is replaced; the vertical limit passed in is kept.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, bounceDistance, maxOverScrollY,
                isTouchEvent);
    }
}
