/*
 * Sets the immersion bar to use the top bar as its title bar, color the navigation bar with the
 * theme's window background color, use dark status bar text and go full screen.
 */
package pu.pdf.doc.viewer.ui;

import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.geometry.ColorUtils;

public abstract class StyledBarFragment<T extends ViewDataBinding> extends NavBarAwareFragment<T> {
    protected void configImmersionBar(ImmersionBar bar) {
        int color = ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color);
        bar.titleBar(getTopBar()). // 使用顶部栏作为状态栏
                navigationBarColorInt(ColorUtils.toColor(color)).// 导航栏颜色
                autoNavigationBarDarkModeEnable(true, 0.2f).// 导航栏深色模式
                statusBarDarkFont(true).
                fullScreen(true);
    }
}
