/*
 * Static helpers that set a view's enabled look, visibility, click listener and selected colour.
 */
package pu.pdf.doc.share.binding;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pu.pdf.doc.share.listener.ClickThrottleListener;

public class ViewAdapters {

    public static void setAlphaAndEnabled(View view, boolean enabled) {
        // A disabled view is drawn at half opacity as well as being disabled.
        view.setAlpha(enabled ? 1.0f : 0.5f);
        view.setEnabled(enabled);
    }// setAlphaAndEnabled

    /** VISIBLE when visible, else GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setOnSafeClickListener(View view, final View.OnClickListener clickListener) {
        // A ClickThrottleListener is always installed and forwards from onViewClicked. With a null
        // listener the view still takes clicks, but nothing runs.
        view.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                if (null == clickListener) return;
                clickListener.onClick(view);
            }
        });
    }

    /**
     * Marks the view selected or not and tints it with the matching colour. Views that are neither
     * TextView nor ImageView only get the selected state.
     */
    public static void applySelectedColor(View view, boolean selected, int selectedColor, int unselectedColor) {
        view.setSelected(selected);
        final int color = selected ? selectedColor : unselectedColor;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);

            // Compound drawables come in four slots (left, top, right, bottom), and any of them
            // may be null. Each present one is tinted with SRC_ATOP, which keeps its shape but
            // replaces its colour.
            Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (null != drawable) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }// for

        } else if (view instanceof ImageView) {

            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (null != drawable) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

        }

    }// applySelectedColor

}// class
