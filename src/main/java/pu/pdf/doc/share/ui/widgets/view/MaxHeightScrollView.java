/*
 * Caps its height at half the display height by rewriting the height spec before the normal
 * ScrollView measure.
 */
package pu.pdf.doc.share.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to half the screen height, then scrolls.
 */
public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A display 2400 px tall gives a cap of 1200 px.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified spec, or any spec larger than the cap (even an exact one), becomes
        // AT_MOST the cap. Specs at or below the cap pass through unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
