/*
 * Keeps one PopupMenuWindow and the callback waiting to be shown in static fields, so every
 * instance and every static call act on the same popup. show swaps a new callback into that window
 * and shows it. showDelayed dismisses the current menu and posts a task that shows the stored
 * callback later. dismissAndRelease tears the window down so the next show builds a new one on the
 * host's render view.
 */
package pu.pdf.doc.viewer.menu;

import android.widget.PopupWindow;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * 阅读器需要使用到的统一的popup菜单管理器
 */
public class PopupMenuManager {


    /**
     * Posted by showDelayed. When it runs, it shows whatever callback is stored, then clears it so
     * it is not shown a second time.
     */
    private static Runnable dismissTask = new Runnable() {
        public void run() {
            PopupMenuManager.show(PopupMenuManager.activeCallback);
            // 释放掉
            activeCallback = null;
        }
    };


    private static PopupMenuWindow activeMenu;

    private Runnable refreshTask = new Runnable() {
        public void run() {
            PopupMenuManager.this.refresh();
        }
    };


    public PopupMenuManager(PopupMenuWindow.MenuCallback cb) {
        // Overwrites the shared pending callback, so the most recently constructed manager decides
        // what a queued show displays.
        PopupMenuManager.activeCallback = cb;
    }

    public static boolean isAnyShowing() {
        PopupMenuWindow menu = currentMenu();
        return menu != null && menu.isShowing();
    }

    public static boolean dismissNow() {
        // Cancelling the pending delayed show first keeps a queued menu from popping up right
        // after this dismissal.
        MainThreadHandler.getInstance().removeCallback(dismissTask);
        boolean showing = isAnyShowing();
        if (showing) {
            currentMenu().dismiss();
        }
        return showing;
    }

    private static PopupMenuWindow obtainMenu(PDFRenderView anchorView) {
        if (activeMenu == null) {
            activeMenu = new PopupMenuWindow(anchorView.getContext(), anchorView);
        }
        return activeMenu;
    }

    private static PopupMenuWindow currentMenu() {
        return activeMenu;
    }

    /**
     * 根据传入的新的编辑上下文，替换成新的菜单内容，或者期待激活新的实例
     *
     * @param context
     */
    public static void show(PopupMenuWindow.MenuCallback context) {
        show(context, null);
    }


    public static void show(PopupMenuWindow.MenuCallback context, PopupWindow.OnDismissListener dismissListener) {

        PopupMenuWindow popupMenu = currentMenu();
        // A callback already on screen is left alone, so repeated calls do not rebuild or move it.
        if (isMenuShowing() && context == popupMenu.getCallback()) {
            return;
        }

        if (context == null) {
            return;
        }

        PopupMenuWindow popupWindow = popupMenu;
        if (popupMenu == null) {
            popupWindow = obtainMenu(ReaderHostManager.getInstance().getHost().getRenderView());
        }

        if (dismissListener != null) {
            // The window hands this listener to its PopupWindow only when ensureContentView
            // rebuilds that PopupWindow.
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.setCallback(context);
        popupWindow.show();
    }

    public static boolean isMenuShowing() {
        PopupMenuWindow popupMenu = currentMenu();
        return popupMenu != null && popupMenu.isShowing();
    }

    public static void dismissAndRelease() {
        dismissNow();
        // release also gives the window's callback onDestroy. Clearing both fields afterwards
        // makes the next show create a fresh window.
        if (activeMenu != null) {
            activeMenu.release();
        }
        activeMenu = null;
        activeCallback = null;
    }

    public void dismiss() {
        MainThreadHandler.getInstance().removeCallback(dismissTask);
        MainThreadHandler.getInstance().removeCallback(refreshTask);

        PopupMenuWindow menu = currentMenu();
        if (menu != null) menu.dismiss();
    }

    public boolean isShowingFor(PopupMenuWindow.MenuCallback callback) {
        PopupMenuWindow menu = currentMenu();
        return menu != null && callback == menu.getCallback() && menu.isShowing();
    }

    private static PopupMenuWindow.MenuCallback activeCallback;


    public void showDelayed(PopupMenuWindow.MenuCallback context) {
        showDelayed(context, 200);
    }

    /**
     * 提供一个显示的延迟
     */
    public void showDelayed(PopupMenuWindow.MenuCallback context, int delayMillis) {
        // Stored first so the posted task shows this callback. With null, nothing stays pending,
        // because dismiss below also removes any queued task.
        PopupMenuManager.activeCallback = context;
        dismiss();

        if (context == null) {
            return;
        }

        MainThreadHandler.getInstance().removeCallback(dismissTask);
        // Removing before posting means only the latest call fires. For example, two calls 100 ms
        // apart show only the second callback, 200 ms after it.
        MainThreadHandler.getInstance().postDelayed(dismissTask, delayMillis);
    }

    public void refresh() {

        PopupMenuWindow currentMenu = currentMenu();

        if (!isMenuShowing()) {
            return;
        }
        currentMenu.refresh();
    }
}
