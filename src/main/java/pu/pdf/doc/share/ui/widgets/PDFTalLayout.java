/*
 * Tabs are built only after setupWithViewPager. That call stores the pager, registers a
 * page-change callback and creates one TextView per adapter page. A tab click and a page turn both
 * end in select, which moves selectedIndex, recolours the tabs through updateTabs and then tells
 * the listener. onDraw reads the same selectedIndex to place the underline under the matching
 * child. Style setters only restyle or redraw the existing tabs. setTabFixedWidth rebuilds them,
 * so set the width mode after the pager is attached or before it, as you prefer.
 */
package pu.pdf.doc.share.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs over a ViewPager, one per page title of its adapter, with a line under the
 * selected tab. Clicking a tab turns the pager; turning the pager selects the tab.
 */
public class PDFTalLayout extends HorizontalScrollView {

    /** Told the index of each tab that becomes selected. */
    public interface OnTabLayoutItemSelectListener {
        void onTabSelected(int index);
    }

    private final LinearLayout tabContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabLayoutItemSelectListener listener;
    /**
     * This index is shared by updateTabs, which picks the text colour, and onDraw, which picks the
     * underline position. It is never range-checked. An index past the last tab leaves every tab
     * in the unselected colour and draws no line, because getChildAt returns null.
     */
    private int selectedIndex = 0;
    private int bottomLineWidth = 0;
    /**
     * Both the line height and bottomLineWidth are in px. The line height is measured up from the
     * bottom edge of this view.
     */
    private int bottomLineHeight = 4;
    private float textSize = 14;
    private int textColorSelect = 0xFF000000;
    private int textColorUnSelect = 0xFF888888;
    private boolean fixedWidth = false;
    /**
     * This width is used only when fixedWidth is true. It is split with integer division, so 1000
     * px over 3 tabs gives 333 px each and leaves 1 px unused.
     */
    private int totalWidth = 0;

    public PDFTalLayout(Context context) {
        this(context, null);
    }

    public PDFTalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab row to at least the visible width. Without
        // setWillNotDraw(false) this ViewGroup would skip onDraw, and no underline would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The line starts in the default selected-text colour. Later calls to setmTextColorSelect
        // do not change it; only setBottomLineHeightBgResId does.
        linePaint.setColor(textColorSelect);
    }

    /** Width of the line under the selected tab in px; 0 makes it as wide as the tab. */
    public void setBottomLineWidth(int width) {
        this.bottomLineWidth = width;
        invalidate();
    }

    public void setBottomLineHeight(int height) {
        this.bottomLineHeight = height;
        invalidate();
    }

    /** Colour resource of the line under the selected tab. */
    public void setBottomLineHeightBgResId(int colorResId) {
        linePaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    /** Text size of the tabs in sp. */
    public void setTextSize(float size) {
        this.textSize = size;
        updateTabs();
    }

    public void setmTextColorSelect(int color) {
        this.textColorSelect = color;
        updateTabs();
    }

    public void setmTextColorUnSelect(int color) {
        this.textColorUnSelect = color;
        updateTabs();
    }

    /** true shares totalWidth equally among the tabs instead of sizing each to its text. */
    public void setTabFixedWidth(boolean fixed, int totalWidth) {
        this.fixedWidth = fixed;
        this.totalWidth = totalWidth;
        // Before a pager is attached, populateTabs finds no adapter and leaves the row empty.
        populateTabs();
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs from the pager adapter's page titles and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager's current page is read before the tabs are built, so the first render already
        // highlights it. This initial state does not notify the listener.
        selectedIndex = pager.getCurrentItem();
        populateTabs();
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        // With no pager or no adapter, the old tabs are still removed, so the row ends up empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem can also fire onPageSelected and therefore call select.
                    // Whichever select call runs first moves selectedIndex, and the other returns
                    // early, so the listener hears about each click once.
                    viewPager.setCurrentItem(index);
                    select(index);
                }
            });
            // count is at least 1 inside the loop, so the division is safe. In wrap mode each tab
            // is only as wide as its title.
            LinearLayout.LayoutParams params = fixedWidth && count > 0
                    ? new LinearLayout.LayoutParams(totalWidth / count, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabContainer.addView(tab, params);
        }
        updateTabs();
    }

    private void select(int index) {
        // Re-selecting the current tab does nothing: no restyle and no listener call.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        updateTabs();
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // The cast holds because populateTabs adds only TextViews to the container.
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selectedIndex ? textColorSelect : textColorUnSelect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabContainer.getChildAt(selectedIndex);
        if (tab == null) {
            return;
        }
        // The line is centred under the tab. For example, a tab at left 200 with width 120 and a
        // line width of 40 gives left = 200 + (120 - 40) / 2 = 240, so the line runs from 240 to
        // 280. A line wider than the tab spills out equally on both sides.
        int width = bottomLineWidth > 0 ? bottomLineWidth : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - bottomLineHeight, left + width, getHeight(), linePaint);
    }
}
