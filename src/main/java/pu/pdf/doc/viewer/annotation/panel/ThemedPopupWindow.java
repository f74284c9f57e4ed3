/*
 * Wraps any content view in a ScrollView popup and recolors its text views from the reader theme.
 * It sizes itself to the measured content, capped at the screen height minus twice the status bar
 * height so a tall menu scrolls instead of overflowing. The constructor does all of the setup, so
 * a caller only needs to call showAsDropDown.
 */
package pu.pdf.doc.viewer.annotation.panel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import pu.pdf.doc.share.listener.MeasuredPopupWindow;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;

public class ThemedPopupWindow extends MeasuredPopupWindow {
    public ThemedPopupWindow(Context context, View contentView) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundResource(R.drawable.public_pop_window_bg);
        // A 4 dp corner radius is converted to pixels for the rounded background of the content
        // view.
        int radius = ViewUtils.dpToPx(context, 4);
        // Same corner radius for all four corners (x and y each)
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        // The rounded, theme-colored background goes on the content view, while the scroll view
        // keeps the drawable resource set above.
        ViewUtils.setRoundRectBackground(contentView, ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color), radii);
        setContentView(scrollView);
        setFocusable(true);
        setOutsideTouchable(true);
        scrollView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyTheme(contentView);
        // Together with focusable and outside-touchable, a non-null background lets a touch
        // outside the popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        // Measuring happens after the content is added and themed, so the size reflects the final
        // views.
        scrollView.measure(MeasuredPopupWindow.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT), MeasuredPopupWindow.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT));
        // For example, with heightPixels 2000 and a 60 px status bar, the cap is 1880. Content
        // measuring 2100 gets height 1880 and scrolls, while content measuring 900 keeps 900.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels - ViewUtils.getStatusBarHeightFromResources(context) * 2;
        if (scrollView.getMeasuredHeight() > maxHeight) {
            setHeight(maxHeight);
        } else {
            setHeight(scrollView.getMeasuredHeight());
        }
        setWidth(scrollView.getMeasuredWidth());
    }

    /**
     * Walks the view tree recursively. Every TextView, including subclasses such as buttons, gets
     * the theme text color and touch background, ViewGroups recurse into their children, and other
     * views are left unchanged.
     */
    private void applyTheme(View contentView) {
        if (contentView instanceof TextView) {
            TextView tv = (TextView) contentView;
            tv.setTextColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color));
            tv.setBackground(ContextCompat.getDrawable(contentView.getContext(), ReaderThemeManager.getTouchBackground()));
        } else if (contentView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) contentView;
            int total = vg.getChildCount();
            for (int i = 0; i < total; i++) {
                applyTheme(vg.getChildAt(i));
            }
        }
    }
}
