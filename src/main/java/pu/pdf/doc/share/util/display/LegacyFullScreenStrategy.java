/*
 * Writes system UI visibility flags to the activity's decor view and listens for the system's
 * visibility reports, mirroring them onto the action bar, the window's fullscreen flag and the
 * shared fullScreen state. Show picks its flag set by SDK level, and getHiddenFlags is the hook a
 * subclass overrides.
 */
package pu.pdf.doc.share.util.display;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class LegacyFullScreenStrategy extends FullScreenController.FullScreenStrategy implements View.OnSystemUiVisibilityChangeListener {
    private final View decorView;

    LegacyFullScreenStrategy(Activity activity, int statusBar, int navBar, FullScreenController.FullScreenListener l) {
        super(activity, statusBar, navBar, l);
        this.decorView = activity.getWindow().getDecorView();
        // The decor view holds a single listener of this kind, so registering here replaces any
        // earlier one.
        this.decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    private int getVisibleFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 9984;
        }
        return 1792;
    }

    private void enterFullScreen() {
        ActionBar bar = this.activity.getActionBar();
        // getActionBar returns null when the window has no framework action bar, hence the check.
        if (bar != null) {
            bar.hide();
        }
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreen(false);
    }

    private void exitFullScreen() {
        ActionBar bar = this.activity.getActionBar();
        if (bar != null) {
            bar.show();
        }
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreen(true);
    }

    @Override
    void applyHiddenUi() {
        this.decorView.setSystemUiVisibility(getHiddenFlags());
        this.decorView.requestLayout();
    }

    protected int getHiddenFlags() {
        return 775;
    }

    @Override
    void applyVisibleUi() {
        this.decorView.setSystemUiVisibility(getVisibleFlags());
        this.decorView.requestLayout();
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Only a report equal to exactly 7 takes the enter branch; any report with extra bits,
        // such as 7 | 4096, or fewer bits, such as 3, exits.
        if (visibility == getFullScreenFlag()) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private int getFullScreenFlag() {
        return 7;
    }
}
