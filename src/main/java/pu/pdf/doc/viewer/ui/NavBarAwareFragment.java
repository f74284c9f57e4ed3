/*
 * Base for reader panels that keeps their bars clear of the navigation bar and reports bar
 * rectangles to DrawWindowController. Setup waits for the document: onViewCreated runs onViewReady
 * at once when a document exists, and otherwise queues it with DocumentManager. onViewReady
 * registers a one-shot global layout listener, calls the subclass initBar, joins theme updates,
 * and delivers any activity result held back while there was no document. Configuration changes
 * and the first global layout go through onConfigChanged, which measures the navigation bar
 * background view and calls onShowOffset in landscape or onHideOffset in portrait. Teardown in
 * releaseBars runs once per view, at onStop while removing or at onDestroyView.
 */
package pu.pdf.doc.viewer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;

import pu.pdf.doc.share.base.fragment.BindingFragment;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;

public abstract class NavBarAwareFragment<T extends ViewDataBinding> extends BindingFragment<T> implements View.OnLayoutChangeListener, ReaderThemeManager.ThemeChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * An activity result held back because no document was loaded yet; onViewReady delivers it
     * once and clears the flag.
     */
    private boolean pendingResult;
    private int pendingRequestCode;
    private int pendingResultCode;
    private Intent pendingResultData;
    /**
     * Reused by every reportViewBounds call, so no RectF is allocated per layout pass.
     */
    private RectF tmpBounds = new RectF();
    private ViewTreeObserver layoutObserver;
    /**
     * Guards releaseBars so a teardown at onStop is not repeated at onDestroyView.
     */
    private boolean barsReleased;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Waits 100 ms before recomputing the offsets for the new orientation.
        getBinding().getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                onConfigChanged(newConfig);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onNavBarOrientation(int orientation) {
        if (!isAdded() || !SystemUtil.isAndroidLollipopOrLater()) {
            return;
        }

        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        View navBar = decorView.findViewById(android.R.id.navigationBarBackground);
        // Without a navigation bar background view there is no inset to apply, so the subclass
        // offset is reset instead.
        if (navBar != null) {
            applyNavBarPadding(navBar, orientation);
        } else {
            resetOffset();
        }
    }

    /**
     * Takes the bar's width in landscape and its height in portrait. Example: a 1080x126 bar in
     * portrait gives 126, and a 126x1080 bar in landscape also gives 126. An unmeasured view
     * (either side 0) gives 0; before Lollipop the ViewUtils height is used.
     */
    private int computeNavBarSize(int orientation) {
        int result = 0;
        int navBarHeight = ViewUtils.getNavigationBarHeight(requireContext());
        View navBar = null;
        if (SystemUtil.isAndroidLollipopOrLater()) {
            ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
            navBar = decorView.findViewById(android.R.id.navigationBarBackground);
        } else {
            result = navBarHeight;
        }
        if (navBar != null) {
            int width = navBar.getWidth();
            int height = navBar.getHeight();
            if (width > 0 && height > 0) {
                if (isLandscape(orientation)) {
                    result = navBar.getWidth();
                } else {
                    result = navBar.getHeight();
                }
            }
        }

        return result;
    }

    private void attachLayoutListener() {
        // Attached to the decor view's observer; onGlobalLayout removes it after the first pass,
        // so it fires only once.
        layoutObserver = requireActivity().getWindow().getDecorView().getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(this);
    }

    private void onViewReady(View view) {
        // The context is null if the fragment was detached before the queued document task ran.
        if (getContext() == null) {
            return;
        }
        attachLayoutListener();
        initBar(view);
        ReaderThemeManager.getInstance().addListener(this);
        ReaderThemeManager.getInstance().notifyThemeChanged();
        View topBar = getTopBar();
        if (topBar != null) {
            topBar.setClickable(true);
        }
        View bottomBar = getBottomBar();
        if (bottomBar != null) {
            bottomBar.setClickable(true);
        }
        // deliver a result that arrived before the document was ready
        if (pendingResult) {
            pendingResult = false;
            onResultReady(pendingRequestCode, pendingResultCode, pendingResultData);
        }
    }

    @Override
    public void onThemeChanged() {

    }

    /**
     * Final so subclasses handle results in onResultReady, which is only called once a document
     * exists.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DocumentManager.getInstance().getDocument() != null) {
            onResultReady(requestCode, resultCode, data);
        } else {
            pendingResult = true;
            pendingRequestCode = requestCode;
            pendingResultCode = resultCode;
            pendingResultData = data;
        }
    }

    public void onResultReady(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // A replaced panel's view is destroyed only after its exit animation, when the panel that
        // replaces it has already run initBar, so the replaced one lets go of the page here.
        if (isRemoving()) {
            releaseBars();
        }
    }

    public final void onDestroyView() {
        releaseBars();
        // Reset after the release so the next view created for this fragment can be torn down
        // again.
        barsReleased = false;
        super.onDestroyView();
    }

    private void releaseBars() {
        if (barsReleased) {
            return;
        }
        barsReleased = true;
        detachLayoutListener();
        // The layout and bar listeners belong to a live view; without one only the theme listener
        // is removed.
        if (getView() != null) {
            getBinding().getRoot().removeOnLayoutChangeListener(this);
            unregisterBarListener();
        }
        ReaderThemeManager.getInstance().removeListener(this);
    }

    public final void onGlobalLayout() {
        // Detaches first so the configuration pass runs only once per attached listener.
        detachLayoutListener();
        if (getContext() != null) {
            onConfigChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // draw window slots: 0 root view, 3 top bar, 4 bottom bar
        reportViewBounds(getBinding().getRoot().getRootView(), 0);
        reportViewBounds(getTopBar(), 3);
        reportViewBounds(getBottomBar(), 4);
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added before the document check, so layout changes report bounds even before onViewReady
        // has run.
        view.addOnLayoutChangeListener(this);
        if (DocumentManager.getInstance().getDocument() != null) {
            onViewReady(view);
        } else {
            DocumentManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    // The task removes itself from DocumentManager before setting up the view.
                    DocumentManager.getInstance().removeTask(this);
                    onViewReady(view);
                }
            });
        }
    }

    private void detachLayoutListener() {
        if (layoutObserver != null) {
            if (layoutObserver.isAlive()) layoutObserver.removeOnGlobalLayoutListener(this);
            layoutObserver = null;
        }
    }

    private void applyNavBarPadding(View navView, int orientation) {
        View bottomBar = getBottomBar();
        if (bottomBar != null) {
            // Bottom padding is cleared before the inset is applied, so no earlier padding is
            // carried over.
            bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), 0);
        }
        // padBars is true only while the navigation bar background is VISIBLE.
        applyNavBarInset(navView, orientation, navView.getVisibility() == View.VISIBLE);
    }

    /**
     * Landscape goes to onShowOffset and portrait to onHideOffset. The offset is the measured bar
     * size only when the view exists and padBars is set, else 0. Example: landscape with a visible
     * 126 px wide bar calls onShowOffset(true, 126).
     */
    protected void applyNavBarInset(View navView, int orientation, boolean padBars) {
        if (!isAdded() || !SystemUtil.isAndroidLollipopOrLater()) {
            return;
        }
        int offset = 0;
        if (navView != null && padBars) {
            offset = computeNavBarSize(orientation);
        }
        if (isLandscape(orientation)) {
            onShowOffset(padBars, offset);
        } else {
            onHideOffset(padBars, offset);
        }
    }

    public final void updateDrawWindow(RectF windowRect, int index) {
        DrawWindowController.getInstance().updateRect(index, windowRect);
    }

    public final void reportViewBounds(View v, int index) {
        // GONE views are skipped, so the controller keeps whatever rectangle it last received for
        // that slot.
        if (v == null || v.getVisibility() == View.GONE) {
            return;
        }
        int l = v.getLeft();
        // Top and bottom are inset by vertical padding; left and right are the raw layout bounds.
        // Example: top 0, bottom 210, paddingTop 63, paddingBottom 0 gives 0, 63, right, 210.
        int t = v.getTop() + v.getPaddingTop();
        int r = v.getRight();
        int b = v.getBottom() - v.getPaddingBottom();
        tmpBounds.set(l, t, r, b);
        DrawWindowController.getInstance().updateRect(index, tmpBounds);
    }

    private boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        // Panels without a top bar keep the base immersion setup; the others get a white,
        // full-screen bar that fits system windows.
        if (getTopBar() == null) {
            super.configImmersionBar(bar);
            return;
        }
        bar.barColor(R.color.white).
                autoDarkModeEnable(true, 0.2f).
                fullScreen(true).
                fitsSystemWindows(true);
    }

    protected void onHideOffset(boolean padBars, int navHeight) {

    }

    protected void onShowOffset(boolean padBars, int navHeight) {

    }

    protected void onConfigChanged(Configuration newConfig) {
        onNavBarOrientation(newConfig.orientation);
    }

    protected void resetOffset() {

    }

    protected abstract void initBar(View view);

    protected BarStateManager getBarManager() {
        return BarStateManager.getInstance();
    }

    /**
     * The default makes a new unattached View on every call, so anything set on it is lost;
     * subclasses return their real bars.
     */
    protected View getBottomBar() {
        return new View(getContext());
    }

    protected View getTopBar() {
        return new View(getContext());
    }

    protected void unregisterBarListener() {

    }
}
