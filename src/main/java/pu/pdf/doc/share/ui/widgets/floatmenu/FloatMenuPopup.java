/*
 * Builds a scrolling popup list of text rows. The Builder collects context, items, colours, a row
 * cap and a callback, and build creates the window from that state; showing the window is left to
 * the caller. Each row's click dismisses the popup and then passes the row's text to the callback.
 */
package pu.pdf.doc.share.ui.widgets.floatmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A drop-down menu of text items. A click on an item dismisses the menu and hands the item's text
 * to the callback.
 */
public class FloatMenuPopup extends PopupWindow {

    /** Told the clicked row and its text. */
    public interface ItemClickCallback {
        void onItemClick(View view, String item);
    }

    /**
     * This constructor is reachable only through Builder.build, which settles the context first.
     */
    private FloatMenuPopup(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        // Sizes are given in dp. At density 2, a row is 96 px tall with 32 px side padding.
        float density = context.getResources().getDisplayMetrics().density;
        int itemHeight = (int) (48 * density);
        int padding = (int) (16 * density);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The rows are built from the builder's list as it stands at build time. Changing the
        // builder afterwards does not alter a popup that already exists.
        for (final String item : builder.items) {
            TextView row = new TextView(context);
            row.setText(item);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            row.setTextColor(builder.textColor);
            // A value of 0 means no row background was given, so the row keeps the default
            // background.
            if (builder.backgroundRes != 0) {
                row.setBackgroundResource(builder.backgroundRes);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback runs, so the callback can open another
                    // window.
                    dismiss();
                    if (builder.callback != null) {
                        builder.callback.onItemClick(v, item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The ScrollView lets rows beyond the height cap be reached.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With more items than lines, only that many rows show and the rest scroll.
        boolean limited = builder.lines > 0 && builder.items.size() > builder.lines;
        // For example, a cap of 4 lines with 6 items at density 2 gives 4 × 96 = 384 px. With a
        // cap of 0, or with no more items than the cap, the window wraps its rows.
        setHeight(limited ? builder.lines * itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        // Being focusable lets the popup take key input, such as Back, while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static class Builder {
        private Context context;
        private final List<String> items = new ArrayList<>();
        private int backgroundColor = 0xFFFFFFFF;
        private int textColor = 0xFF000000;
        private int backgroundRes;
        private View anchorView;
        /**
         * The default of 0 means no cap on visible rows.
         */
        private int lines;
        private ItemClickCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The given list is copied, so later changes to the caller's list are not seen.
         */
        public Builder setItems(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            return this;
        }

        public Builder setItemArray(String... items) {
            return setItems(Arrays.asList(items));
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /** Drawable resource of each row's background (its pressed state). */
        public Builder setBackgroundRes(int resId) {
            this.backgroundRes = resId;
            return this;
        }

        /** The view the menu drops from; its context is used when none was set. */
        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** Most rows shown at once. */
        public Builder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder setOnItemClickListener(ItemClickCallback callback) {
            this.callback = callback;
            return this;
        }

        public FloatMenuPopup build() {
            // An explicitly set context wins. The anchor is used only when no context was set.
            if (context == null && anchorView != null) {
                context = anchorView.getContext();
            }
            return new FloatMenuPopup(this);
        }
    }
}
