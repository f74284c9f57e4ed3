/*
 * Extends the legacy strategy for newer SDK levels by adding bit 4096 to its hidden flags, making
 * them 775 | 4096 = 4871.
 */
package pu.pdf.doc.share.util.display;

import android.app.Activity;

class ImmersiveFullScreenStrategy extends LegacyFullScreenStrategy {
    ImmersiveFullScreenStrategy(Activity activity, int statusBar, int navBar, FullScreenController.FullScreenListener l) {
        super(activity, statusBar, navBar, l);
    }

    @Override
    protected int getHiddenFlags() {
        return super.getHiddenFlags() | 4096;
    }
}
