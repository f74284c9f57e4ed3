/*
 * Slides a reader panel's top and bottom bars in and out, and keeps page indicators and
 * draw-window rectangles in step with them. Full-screen changes from the shared BarStateManager
 * arrive at onFullScreenChanged, which calls setBarsVisible. That method flips the fit-width flag,
 * shows or hides the system UI, runs a show or hide ValueAnimator, then recomputes the navigation
 * bar inset. The animators move the bars through applyAnimationFraction and, when they end, report
 * bar bounds to the draw window controller. Inset callbacks from the base class set pageOffsetY
 * and pass it, with a horizontal offset, to the attached view; a full-screen change that arrives
 * while the panel is not added or not resumed is held until onResume.
 */
package pu.pdf.doc.viewer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import cn.norvavio.base.AppContext;
import app.pdf.doc.share.util.SystemUtil;
import pu.pdf.doc.share.util.display.FullScreenController;
import pu.pdf.doc.viewer.state.PageChangeListener;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.attached.AttachedViewBase;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;

public abstract class AnimatedBarFragment<T extends ViewDataBinding>
        extends StyledBarFragment<T>
        implements PageChangeListener, FullScreenController.FullScreenListener {
    /**
     * Set when a full-screen change arrives while the fragment is not added or not resumed.
     * onResume clears it and re-shows the bars only if the helper reports full screen and fit
     * width is on.
     */
    private boolean pendingResume;
    private androidx.interpolator.view.animation.FastOutSlowInInterpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    private Runnable hideRunnable;
    private boolean showContent = true;
    private boolean showBars = true;
    /**
     * Vertical page offset handed to the attached view: 0 after onShowOffset or resetOffset, and
     * the navigation bar size after onHideOffset.
     */
    private int pageOffsetY;
    /**
     * Filled in initBar from config_mediumAnimTime; an animator created before initBar gets
     * duration 0 and jumps straight to its end.
     */
    protected int animDuration;

    /**
     * Runs the fraction from -1 (bars pushed fully off screen) to 0 (bars at rest). Bars are made
     * visible at start only when showBars and showContent allow it; both start true and no shown
     * code changes them.
     */
    private Animator createShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(-1, 0);
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Moves the attached indicators only on the first frame, with movePageIndicator true,
            // rather than on every frame.
            boolean heightUpdated = false;

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float frac = (float) valueAnimator.getAnimatedValue();
                applyAnimationFraction(frac);
                if (!heightUpdated) {
                    heightUpdated = true;
                    updateAttachedHeight(true);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                if (showBars) getTopBar().setVisibility(View.VISIBLE);
                if (showContent) getBottomBar().setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animator) {
                // Once the bars are at rest, re-reports draw window slots 0 (root), 3 (top bar)
                // and 4 (bottom bar).
                applyShownBounds();
            }
        });
        return animator;
    }

    private Animator createHideAnimator() {
        // Mirrors the show animator, running from 0 to -1. Indicators are moved once at start with
        // movePageIndicator false. At the end only the root slot is reported and both bars become
        // GONE, so reportViewBounds skips them afterwards.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -1);
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float frac = (float) valueAnimator.getAnimatedValue();
                applyAnimationFraction(frac);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateAttachedHeight(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                applyHiddenBounds();
                getTopBar().setVisibility(View.GONE);
                getBottomBar().setVisibility(View.GONE);
            }
        });
        return animator;
    }

    private void applyShownBounds() {
        View rootView = getBinding().getRoot().getRootView();
        reportViewBounds(rootView, 0);
        reportViewBounds(getTopBar(), 3);
        reportViewBounds(getBottomBar(), 4);
    }

    private void applyHiddenBounds() {
        View rootView = getBinding().getRoot().getRootView();
        reportViewBounds(rootView, 0);
    }

    private void applyPageOffset(int offsetX, boolean barOffset, boolean needAnimation) {
        // The attached view may be null; animatePageOffset checks for that before touching it.
        AttachedViewBase toolbarManager = AttachedViewManager.getInstance().getAttachedView();
        animatePageOffset(toolbarManager, offsetX, barOffset, needAnimation);
    }

    private void updateAttachedHeight(boolean movePageIndicator) {
        AttachedViewBase toolbarManager = AttachedViewManager.getInstance().getAttachedView();
        if (toolbarManager != null) {
            toolbarManager.moveIndicators(movePageIndicator, getBottomBar().getHeight());
        }
    }

    /**
     * needAnimation true comes from onShowOffset (landscape): the bottom bar's translation is
     * reset at once and offsetX is passed on. false comes from onHideOffset (portrait): the X
     * offset is zeroed and, if barOffset, the bottom bar slides up by pageOffsetY. Example:
     * portrait with a visible 48 px navigation bar gives pageOffsetY 48, bottom bar translationY
     * -48, and the attached view gets Y 48, X 0.
     */
    private void animatePageOffset(AttachedViewBase manager, int offsetX, boolean barOffset, boolean needAnimation) {
        if (needAnimation) {
            getBottomBar().animate().translationY(0).setDuration(0).start();
            if (manager != null) {
                manager.setPageInitializeOffsetY(pageOffsetY);
                manager.setPageInitializeOffsetX(offsetX);
                manager.moveIndicators(getBarManager().isHelperReady(),
                        getBottomBar().getHeight());
            }
        } else {
            if (barOffset) {
                getBottomBar().animate().translationY(-pageOffsetY).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
            }
            if (manager != null) {
                manager.setPageInitializeOffsetY(pageOffsetY);
                manager.setPageInitializeOffsetX(0);
                manager.moveIndicators(getBarManager().isHelperReady(),
                        getBottomBar().getHeight());
            }
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // resumed is inherited state; when it is false the request is only remembered, not
        // replayed with its value.
        if (isAdded() && resumed) {
            setBarsVisible(isFullScreen);
        } else {
            pendingResume = true;
        }
    }

    @Override
    public void unregisterBarListener() {
        // Undoes both registrations made in initBar.
        ViewerStateManager.getInstance().removeLoadCallback(hideRunnable);
        getBarManager().removeListener(this);
    }

    @Override
    protected void initBar(View view) {
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // Each time ViewerStateManager runs its load callbacks, system UI is shown or hidden to
        // match the fit-width flag.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                toggleBarsByMode();
            }
        };
        // Registered at index 0 of the state manager's callback list.
        ViewerStateManager.getInstance().addCallbackAt(0, hideRunnable);
        getBarManager().addListener(this);
    }

    @Override
    protected void onShowOffset(boolean padBars, int navHeight) {
        // A negative height means no usable measurement, so pageOffsetY and the page offsets stay
        // as they were.
        if (navHeight < 0) {
            return;
        }
        pageOffsetY = 0;
        applyPageOffset(navHeight, padBars, true);
    }

    @Override
    protected void onHideOffset(boolean padBars, int navHeight) {
        if (navHeight < 0) {
            return;
        }
        pageOffsetY = navHeight;
        applyPageOffset(navHeight, padBars, false);
    }

    @Override
    protected void resetOffset() {
        pageOffsetY = 0;
    }

    @Override
    public void onPageChanging(int oldIndex, int newIndex) {

    }

    @Override
    public void onPageChanged(int oldIndex, int newIndex) {
        // Waits 100 ms, then recomputes the navigation inset using the app context's current
        // configuration.
        getBinding().getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                onConfigChanged(AppContext.getContext().getResources().getConfiguration());
            }
        }, 100);
    }

    protected void toggleBarsByMode() {
        if (ViewerStateManager.getInstance().isFitWidth()) {
            getBarManager().getHelper().hideSystemUi();
        } else {
            getBarManager().getHelper().showSystemUi();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return enter ? createShowAnimator() : createHideAnimator();
    }

    @Override
    public void onDestroy() {
        ReadModeManager.getInstance().removePageListener(this);
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        reportViewBounds(getTopBar(), 3);
        reportViewBounds(getBottomBar(), 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            // isHelperReady is true only when the helper exists and reports full screen.
            boolean zoomOut = getBarManager().isHelperReady();
            if (zoomOut && ViewerStateManager.getInstance().isFitWidth()) {
                setBarsVisible(true);
            }
        }
    }

    protected void setBarsVisible(boolean isVisible) {
        // Fit width is the opposite of bar visibility: showing the bars turns fit width off.
        ViewerStateManager.getInstance().setFitWidth(!isVisible);
        if (isVisible) {
            getBarManager().getHelper().showSystemUi();
            // Animates only when a bar is not already VISIBLE (or, below, not already GONE), so
            // repeated calls with the same state do not restart the animation.
            if (getTopBar().getVisibility() != View.VISIBLE || getBottomBar().getVisibility() != View.VISIBLE) {
                createShowAnimator().start();
            }
        } else {
            if (getBottomBar().getVisibility() != View.GONE || getTopBar().getVisibility() != View.GONE) {
                createHideAnimator().start();
            }
        }

        // The inset is recomputed with isVisible as padBars, so hidden bars get an offset of 0.
        if (SystemUtil.isAndroidLollipopOrLater()) {
            ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
            View navBar = decorView.findViewById(android.R.id.navigationBarBackground);
            applyNavBarInset(navBar, getResources().getConfiguration().orientation, isVisible);
        }
    }

    /**
     * frac -1 moves the top bar up by its height and the bottom bar down by its height; frac 0
     * leaves both at rest. Example: top bar 56 px, bottom bar 48 px, frac -0.5 give translations
     * of -28 and +24.
     */
    protected void applyAnimationFraction(float frac) {
        int topBarHeight = getTopBar().getHeight();
        getTopBar().setTranslationY(topBarHeight * frac);
        getBottomBar().setTranslationY(-frac * getBottomBar().getHeight());
    }
}
