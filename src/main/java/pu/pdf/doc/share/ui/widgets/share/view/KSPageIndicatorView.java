/*
 * Shows a centred horizontal row of dots, one per page, where only the current page's dot is
 * enabled so its selector background can mark it. setPageCount builds the dots and must be called
 * first; setSelectedPage only toggles their enabled state and does nothing before that.
 */
package pu.pdf.doc.share.ui.widgets.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.R;
import app.pdf.doc.share.util.ViewUtils;

public class KSPageIndicatorView extends LinearLayout {

    /**
     * Starts in dp and initView replaces it with its pixel value, so the conversion must happen
     * only once.
     */
    private int dotSize = 4;
    private int dotSpacing = 2;
    private List<View> dots = null;

    public KSPageIndicatorView(Context context) {
        this(context, null);
    }

    public KSPageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        dotSize = ViewUtils.dpToPx(getContext(), dotSize);
        dotSpacing = ViewUtils.dpToPx(getContext(), dotSpacing);
    }

    public void setPageCount(int count) {
        if (dots == null) {
            dots = new ArrayList<View>();
        } else {
            dots.clear();
            removeAllViews();
        }

        // All dots share one params object: a dotSize square with dotSpacing on every side.
        LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(dotSpacing, dotSpacing, dotSpacing, dotSpacing);

        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.share_dot_selector);
            addView(dot, layoutParams);
            dots.add(dot);

            // Page 0 starts as the selected dot.
            if (i != 0) {
                dots.get(i).setEnabled(false);
            }
        }
    }

    public void setSelectedPage(int selectedPage) {
        if (dots == null) {
            return;
        }
        int size = dots.size();
        for (int i = 0; i < size; i++) {
            // An index outside 0..size-1 leaves every dot disabled.
            dots.get(i).setEnabled(i == selectedPage);
        }
    }
}
