/*
 * Configures a PopupWindow from a Builder and shows it as a drop-down below an anchor view. show
 * copies the builder's settings onto the window and then posts the actual display to the anchor's
 * message queue. If the window cannot be added, the failure is logged instead of thrown.
 */
package pu.pdf.doc.viewer.sign.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.norvavio.base.color.Logger2;

public class ChooserPopup extends PopupWindow {

    private Builder config;

    public ChooserPopup(Builder config) {
        this.config = config;
    }

    public void show(final View anchor) {
        // The view given to Builder.setAnchor becomes the popup's content, while the view passed
        // to show serves only as the position reference.
        setContentView(config.anchor);
        setOutsideTouchable(config.outsideTouchable);
        setTouchable(config.touchable);
        setFocusable(config.focusable);
        setWidth(config.width);
        setHeight(config.height);
        setBackgroundDrawable(config.background);
        update();

        // Posting defers showAsDropDown until the anchor's queue runs, and the isShowing check
        // stops a repeat call from posting another display while the popup is visible.
        if (!isShowing()) {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAsDropDown(anchor, config.xOffset, config.yOffset);
                    } catch (Exception e) {
                        Logger2.d("ChooserPopWindow", "Unable to add window" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * By default the popup is touchable, outside-touchable and not focusable, wraps its content,
     * has a transparent background and uses zero offsets; only the content view and the offsets
     * can be changed.
     */
    public static class Builder {

        private View anchor;
        private boolean outsideTouchable = true;
        private boolean touchable = true;
        private boolean focusable = false;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable background = new ColorDrawable(Color.TRANSPARENT);
        private int xOffset = 0;
        private int yOffset = 0;

        public ChooserPopup build() {
            return new ChooserPopup(this);
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setXOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public Builder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }
    }

}
