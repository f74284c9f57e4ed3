/*
 * Small activity helpers: the multi-window check, the system navigation bar height read from the
 * platform dimension resource, and hiding the soft keyboard of the focused view.
 */
package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Activity 相关工具: 多窗口判断、导航栏高度、收起键盘
 */
public class ActivityUtil {

    public static boolean isInMultiWindow(Activity activity) {
        return ViewUtils.isInMultiWindowMode(activity);
    }

    /** 系统导航栏的高度 (px), 取不到时为0 */
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 收起当前焦点视图的软键盘 */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            SoftKeyboardUtil.hideKeyboard(focus);
        }
    }

    /** 退出页面前的准备: 收起软键盘 */
    public static void prepareForExit(Activity activity) {
        hideKeyboard(activity);
    }
}
