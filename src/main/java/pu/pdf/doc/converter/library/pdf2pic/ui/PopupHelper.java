/*
 * Builds a PopupWindow and shows it below a view. Builder fills the helper's fields, and build()
 * calls createPopup. That method inflates the content when only a layout id is present, sizes the
 * window, applies the stored options and measures it. show() then anchors the window. Builder can
 * set only the content view and the size, so every other option keeps its field default.
 */
package pu.pdf.doc.converter.library.pdf2pic.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupHelper {

    private View contentView;
    private int layoutRes;
    private int width, height;
    private boolean focusable = true;
    private boolean touchable = true;
    private boolean outsideTouchable = false;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;
    /**
     * For animationStyle, inputMethodMode and softInputMode, -1 means the PopupWindow's own
     * setting is left untouched.
     */
    private int animationStyle = -1;
    private Context context;
    private PopupWindow popupWindow;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;

    private PopupHelper(Context c) {
        // A value of -1 marks that no layout id is set; setContentView also sets it back to -1.
        layoutRes = -1;
        this.context = c;
    }

    public static class Builder {
        private PopupHelper helper;

        public Builder(Context c) {
            helper = new PopupHelper(c);
        }

        public Builder setContentView(View contentView) {
            helper.contentView = contentView;
            helper.layoutRes = -1;
            return this;
        }

        public Builder setSize(int width, int height) {
            helper.width = width;
            helper.height = height;
            return this;
        }

        public PopupHelper build() {
            helper.createPopup();
            return helper;
        }
    }

    private void applyConfig(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            popupWindow.setTouchInterceptor(touchListener);
        }
        popupWindow.setTouchable(touchable);
    }

    private PopupWindow createPopup() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }
        // If either dimension is zero, both fall back to wrap_content. For example, setSize(300,
        // 0) gives a wrap_content popup, not one that is 300 wide.
        if (width == 0 || height == 0) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(contentView, width, height);
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyConfig(popupWindow);
        popupWindow.setFocusable(focusable);
        // A transparent ColorDrawable gives the window a background that draws nothing behind the
        // content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // For wrap_content popups, the unconstrained measured size of the content replaces the
        // zero width and height.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }

    public void dismiss() {
        // Does nothing if build() has not yet created the window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupHelper show(View rootView, int horizontalOffset, int verticalOffset) {
        if (popupWindow != null) {
            // On API 24 and later, the height is set to the space between the anchor's visible
            // bottom edge and the bottom of the screen. For example, a 2000 px screen with the
            // anchor ending at 1500 gives 500 px. Older versions keep the height from build time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                //计算view在屏幕中可用高度
                rootView.getGlobalVisibleRect(rect);
                //获得窗口可用高度
                int screenHeight = rootView.getResources().getDisplayMetrics().heightPixels;
                int windowAccessHeight = screenHeight - rect.bottom;
                //为popupWindow设置可用高度
                popupWindow.setHeight(windowAccessHeight);
            }
            // Offsets are in pixels from the anchor's bottom-left corner. The call returns this
            // for chaining, even when there is no window to show.
            popupWindow.showAsDropDown(rootView, horizontalOffset, verticalOffset);
        }
        return this;
    }

}
