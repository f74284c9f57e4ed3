/*
 * Wraps InputMethodManager to show, hide and toggle the soft keyboard for a view or window token,
 * and caches the last manager obtained. KeyboardHeightWatcher infers the keyboard height from an
 * activity's content view: layout passes schedule one debounced check, which compares the view's
 * height with the visible window frame and reports shown or hidden to a listener until detach.
 */
package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.SoftReference;

import pu.pdf.doc.share.ScreenInfo;

/**
 * 键盘工具类。
 * 提供显示键盘、隐藏键盘方法。
 */
public class SoftKeyboardUtil {

    /**
     * 键盘的最小高度
     */
    public static float minKeyboardHeight = 300 * ScreenInfo.getPxPerDp();
    public static boolean keyboardVisible = false;

    /**
     * 缓存的输入法管理器
     */
    private static InputMethodManager inputMethodManager = null;

    /**
     * 用于键盘隐藏并返回结果的ResultReceiver
     */
    static final class SoftKeyboardResultReceiver extends ResultReceiver {
        Handler handler;
        private Runnable callback;

        protected SoftKeyboardResultReceiver() {
            // With a null Handler, ResultReceiver calls onReceiveResult on whatever thread
            // delivers the result; the callback is therefore posted to the handler field, which
            // must be set before a result arrives.
            super((Handler) null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.run();
                    }
                }
            }, 100);  //延时100ms后再调用callback
        }
    }

    /**
     * 获得输入法管理器
     *
     * @param context 输入法管理器用到的上下文, 为null时返回缓存的输入法管理器
     * @return 输入法管理器
     */
    public static InputMethodManager getInputMethodManager(Context context) {
        // A null context returns the manager cached last, which is null if none has been fetched
        // yet.
        if (context == null) {
            return inputMethodManager;
        }

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager;
    }

    public static boolean hideSoftInputFromWindow(Context context, IBinder windowToken,
                                                  ResultReceiver resultReceiver) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm == null) {
            return false;
        }
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        return imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
    }

    /**
     * 隐藏手机键盘
     *
     * @param view 触发键盘隐藏的View, 可以是输入框, 也可以是按钮
     * @return 键盘隐藏的动作, 实际能否隐藏键盘由系统决定, 如果没有键盘打开, 该返回值为false
     */
    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }

        // The view only supplies the context and window token, so any view in the window works.
        return hideSoftInputFromWindow(view.getContext(), view.getWindowToken(), null);
    }

    /**
     * 显示手机键盘
     *
     * @param edit 要显示键盘的View
     * @return 键盘显示的动作, 实际显示键盘由系统决定
     */
    public static boolean showKeyboard(View edit) {
        if (edit == null) {
            return false;
        }

        boolean result = false;
        InputMethodManager imm = getInputMethodManager(edit.getContext());
        // showSoftInput acts on the view that has input focus, so focus is requested first.
        if (!edit.isFocused()) {
            //获取编辑框焦点,便于输入
            edit.requestFocus();
        }
        if (imm != null) {
            //显示键盘
            result = imm.showSoftInput(edit, 0);
        }
        return result;
    }

    /**
     * 更改键盘显示状态(显示/隐藏)
     *
     * @param context 用于获取输入法管理器
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = getInputMethodManager(context);
        // Flags 0 for showing and HIDE_NOT_ALWAYS for hiding mean this toggle does not hide a
        // force-shown keyboard.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 更改键盘显示状态(显示/隐藏)
     *
     * @param view 用于获取上下文的View
     */
    public static void toggleSoftInputForView(View view) {
        if (view == null) {
            return;
        }

        toggleSoftInput(view.getContext());
    }

    public static class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        private KeyboardHeightListener listener;
        private SoftReference<Activity> activityRef;
        int screenThreshold;
        private View contentView;
        int keyboardHeight;
        /**
         * A single Runnable instance lets onGlobalLayout cancel the pending check by identity
         * before posting again.
         */
        private Runnable layoutRunnable = new Runnable() {
            @Override
            public void run() {
                checkKeyboardHeight();
            }
        };

        private KeyboardHeightWatcher(Activity activity) {
            activityRef = new SoftReference<>(activity);
            // The activity parameter is still strongly held here, so get() returns it.
            contentView = ((ViewGroup) activityRef.get().getWindow().getDecorView()).findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // Differences up to this value, the navigation bar height, are treated as no keyboard.
            screenThreshold = ViewUtils.getNavigationBarHeight(contentView.getContext());
        }

        private void checkKeyboardHeight() {
            if (listener == null)
                return;
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // Example: a content view 2000 px tall with the visible frame bottom at 1200 gives
            // 800, which is above screenThreshold and reported as shown; a small difference is
            // reported as hidden.
            int currentKeyboardHeight = contentView.getHeight() - rect.bottom;
            // Only changes are reported; keyboardHeight starts at 0, so a first check that also
            // measures 0 reports nothing.
            if (keyboardHeight == currentKeyboardHeight)
                return;
            keyboardHeight = currentKeyboardHeight;
            if (keyboardHeight <= screenThreshold) {
                listener.onKeyboardHidden();
            } else {
                listener.onKeyboardShown(keyboardHeight);
            }
        }

        public static KeyboardHeightWatcher attach(Activity activity, KeyboardHeightListener listener) {
            KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
            watcher.setListener(listener);
            return watcher;
        }

        private void setListener(KeyboardHeightListener listener) {
            this.listener = listener;
        }

        public void detach() {
            if (contentView != null) {
                // After detach, a check that was already posted returns early because listener is
                // null.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            listener = null;
        }

        @Override
        public void onGlobalLayout() {
            if (listener == null)
                return;
            contentView.removeCallbacks(layoutRunnable);
            // Debounces: a burst of layout passes within 100 ms leads to one check after the last
            // of them.
            contentView.postDelayed(layoutRunnable, 100);
        }

        public interface KeyboardHeightListener {
            public void onKeyboardHidden();

            public void onKeyboardShown(int height);
        }
    }
}
