/*
 * Lets the activity get the window's root and tip views and fade the tip.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips.floatview;

import android.view.View;

public interface FloatView {
    View getRootView();
    View getTipView();
    void fadeOut(Runnable onFinished);
    void fadeIn();
}
