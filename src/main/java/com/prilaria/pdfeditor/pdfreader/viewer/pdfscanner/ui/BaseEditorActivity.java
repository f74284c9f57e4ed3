/*
 * Base for this app's editor activities; the immersive bar is always on. The guide screen is the
 * one special case: it hides the status bar, uses a white navigation bar and turns on automatic
 * dark navigation icons. Every other subclass uses the parent's bar setup.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.guide.PDFGuideAct;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.share.ui.activity.BaseActivity;

public abstract class BaseEditorActivity extends BaseActivity {

    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        if (this instanceof PDFGuideAct) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .navigationBarColor(R.color.white)
                    .autoNavigationBarDarkModeEnable(true, 0.2f);
            // Returning here skips the parent's configuration, so the guide settings above are not
            // overridden.
            return;
        }

        super.configureImmersionBar(immersionBar);
    }

    @Override
    protected boolean shouldImmersiveBar() {
        return true;
    }
}
