/*
 * Shows a subclass layout inside a Material bottom sheet, optionally with a floating view pinned
 * below it. onCreate inflates the sheet layout, puts the content into the sheet and configures its
 * behavior: peek height, hideable, draggable and an accessibility dismiss action. It then adds the
 * floating view, pads the sheet by the floating view's height, collapses the sheet after the first
 * layout, sizes the width for the orientation and wires outside taps to dismissal. Closing goes
 * through finishWithResult, which sets the result, hides the sheet and finishes after a short
 * delay. The finishing flag set in finish makes the sheet callbacks ignore any later events.
 */
package pu.pdf.doc.share.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

public abstract class BaseBottomSheetActivity extends BaseFragmentActivity {

    /**
     * Created in setupBottomSheet during onCreate and null before that, so getSheetState and
     * refreshLayout must not run earlier.
     */
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private FrameLayout floatingBottomSheet;
    /**
     * Set by finish and never cleared, so once closing starts the slide and state callbacks stop
     * reacting.
     */
    private AtomicBoolean finishing = new AtomicBoolean(false);
    /**
     * Milliseconds finishWithResult waits after starting the hide before it finishes the activity.
     */
    protected final int closeDelayMillis = 200;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            if (finishing.get()) {
                return;
            }
            if (floatingBottomSheet != null && floatingBottomSheet.getVisibility() == View.VISIBLE) {
                if (canAdjustTranslation()) {
                    if (slideOffset < 0) {
                        // Negative offsets mean the sheet is between collapsed (0) and hidden
                        // (-1). With offset -0.5 and a peek height of 1200, the floating view
                        // moves down 600 px together with the sheet; at 0 or above it stays in
                        // place.
                        floatingBottomSheet.setTranslationY(Math.abs(slideOffset) * getPeekHeight());
                    } else {
                        floatingBottomSheet.setTranslationY(0);
                    }
                }
            }
            onSheetSlide(bottomSheet, slideOffset);
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (finishing.get()) {
                return;
            }
            // A sheet dragged to hidden finishes the activity. finish sets the flag, but
            // onSheetStateChanged is still called for this one event because the check ran
            // earlier.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isCancelableOnHide()) {
                finish();
            }
            onSheetStateChanged(bottomSheet, newState);
        }
    };

    /**
     * Reads the current configuration on each call, so the value follows rotation.
     */
    private int getPeekHeight() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getLandscapePeekHeight();
        } else {
            return getPortraitPeekHeight();
        }
    }

    /**
     * In full-width mode the sheet keeps its layout height; otherwise its height is pinned to the
     * peek height.
     */
    private void updateBottomSheetHeight() {
        if (!shouldUseFullWidth()) {
            FrameLayout designSheet = findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = designSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            designSheet.setLayoutParams(layoutParams);
        }
    }

    private void setupFloatingLayout(FrameLayout floatingBottomSheet) {
        int floatingLayoutId = getFloatingLayoutId();
        View floatingView = getFloatingView();
        // Integer.MIN_VALUE is the "no layout" value that getFloatingLayoutId returns by default.
        // If a layout id is given, its inflated view is used in place of getFloatingView.
        if (floatingLayoutId == Integer.MIN_VALUE && floatingView == null) {
            floatingBottomSheet.setVisibility(View.GONE);
        } else {
            floatingBottomSheet.setVisibility(View.VISIBLE);
            if (floatingLayoutId != Integer.MIN_VALUE) {
                floatingView = View.inflate(this, floatingLayoutId, null);
            }
            // measure(0, 0) measures with unspecified constraints to get the view's natural
            // height. The view must be strictly shorter than the peek height: with a peek of 1200,
            // a 1200 px view throws.
            floatingView.measure(0, 0);
            if (!(getPeekHeight() - floatingView.getMeasuredHeight() > 0)) {
                throw new IllegalArgumentException("The bottom floating layout height greater than peek height");
            }
            // A view that already has layout params keeps them; one without params is made to fill
            // the floating container.
            if (floatingView.getLayoutParams() != null) {
                floatingBottomSheet.addView(floatingView);
            } else {
                floatingBottomSheet.addView(floatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            onFloatingViewAdded(floatingView);
        }
    }

    private void setupBottomSheet(FrameLayout designSheet) {
        View contentViewGroup = View.inflate(this, getContentLayoutId(), null);
        contentViewGroup.setBackground(contentViewGroup.getContext().getResources().getDrawable(getBackgroundResId()));
        designSheet.addView(contentViewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout(contentViewGroup);
        // BottomSheetBehavior.from needs the sheet to be a CoordinatorLayout child carrying a
        // BottomSheetBehavior, which the inflated layout has to provide.
        bottomSheetBehavior = BottomSheetBehavior.from(designSheet);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        bottomSheetBehavior.setFitToContents(true);
        //建议默认高度为屏幕的2/3
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        bottomSheetBehavior.setHideable(isHideable());
        bottomSheetBehavior.setDraggable(isSwipeEnabled());
        // The same action id is added to the node info and handled below, where it dismisses the
        // sheet with a cancelled result.
        ViewCompat.setAccessibilityDelegate(designSheet, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // AccessibilityNodeInfo.ACTION_DISMISS
                info.addAction(1048576);
                info.setDismissable(true);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == 1048576) {
                    dismissSheet(false);
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // Consuming every touch stops taps on the sheet's empty areas from reaching views behind
        // it, such as the outside-tap area.
        designSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (!shouldUseFullWidth()) {
            ViewGroup.LayoutParams layoutParams = designSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            designSheet.setLayoutParams(layoutParams);
        }
    }

    /**
     * 横竖屏之间切换时，需要调整FrameLayout的宽度
     */
    protected void updateSheetWidth(Configuration newConfig) {
        // In multi-window mode the sheet always spans the full width. Otherwise landscape uses
        // half the display width (2400 px gives 1200) and portrait the full width.
        // floatingBottomSheet must be assigned before this runs, which onCreate does first.
        int width = 0;
        if (ViewUtils.isInMultiWindowMode(this)) {
            width = getResources().getDisplayMetrics().widthPixels;
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = getResources().getDisplayMetrics().widthPixels >> 1;
            } else {
                width = getResources().getDisplayMetrics().widthPixels;
            }
        }
        if (width > 0) {
            FrameLayout designSheet = findViewById(R.id.design_bottom_sheet);
            designSheet.getLayoutParams().width = width;
            if (floatingBottomSheet.getVisibility() == View.VISIBLE) {
                floatingBottomSheet.getLayoutParams().width = width;
            }
        }
    }

    /**
     * 关闭底部弹窗
     *
     * @param refresh 退出时的结果
     */
    protected void dismissSheet(boolean refresh) {
        finishWithResult(refresh, null, null);
    }

    /**
     * refresh picks RESULT_OK or RESULT_CANCELED; intent may be null. finishCallback runs in every
     * branch, right after finish.
     */
    protected void finishWithResult(boolean refresh, final Runnable finishCallback, Intent intent) {
        int resultCode = RESULT_CANCELED;
        if (refresh) {
            resultCode = RESULT_OK;
        }
        setResult(resultCode, intent);
        if (bottomSheetBehavior != null) {
            // A sheet that is already hidden has nothing to animate, so the activity finishes and
            // the callback runs at once.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                finish();
                if (finishCallback != null) {
                    finishCallback.run();
                }
            } else {
                // material 1.6+ ignores hiding a sheet that is not hideable; the 1.2.1 served here throws
                if (bottomSheetBehavior.isHideable()) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                // The delay lets the hide animation play. When the sheet reaches hidden, the state
                // callback may already have finished the activity, so the isFinishing check avoids
                // finishing twice; the callback runs either way.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            finish();
                        }
                        if (finishCallback != null) {
                            finishCallback.run();
                        }
                    }
                }, closeDelayMillis);
            }
        } else {
            // This path is taken when the sheet has not been set up yet, so the activity finishes
            // without any animation.
            finish();
            if (finishCallback != null) {
                finishCallback.run();
            }
        }
    }

    protected int getSheetState() {
        return bottomSheetBehavior.getState();
    }

    @Override
    public void finish() {
        // The flag is set before super.finish so that sheet callbacks caused by the teardown are
        // ignored.
        finishing.set(true);
        super.finish();
    }

    protected abstract void contentLayout(View container);

    protected abstract int getContentLayoutId();

    protected int getFloatingLayoutId() {
        return Integer.MIN_VALUE;
    }

    protected View getFloatingView() {
        return null;
    }

    /**
     * Returning null makes onCreate install a default listener that dismisses the sheet with a
     * cancelled result.
     */
    protected ClickThrottleListener createTouchOutsideListener() {
        return null;
    }

    protected boolean shouldUseFullWidth() {
        return true;
    }

    protected int getLandscapePeekHeight() {
        // The landscape peek is the display height minus the status bar height.
        return getResources().getDisplayMetrics().heightPixels - ViewUtils.getStatusBarHeightFromResources(this);
    }

    protected int getPortraitPeekHeight() {
        // The division happens first in integer arithmetic, so a 2000 px display gives 666 * 2 =
        // 1332.
        return getResources().getDisplayMetrics().heightPixels / 3 * 2;
    }

    protected int getBackgroundResId() {
        return R.drawable.reader_share_dialog_default_bg;
    }

    protected boolean isTouchOutsideCancelable() {
        return true;
    }

    protected boolean isCancelableOnHide() {
        return true;
    }

    protected boolean isHideable() {
        // With the default false, finishWithResult never sets the hidden state and relies on the
        // delayed finish alone.
        return false;
    }

    /** Whether the user may drag the sheet up and down. */
    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean canAdjustTranslation() {
        return true;
    }

    protected void onSheetSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    protected void onSheetStateChanged(@NonNull View top, int newState) {

    }

    protected void onFloatingViewAdded(View view) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Back always dismisses the sheet with a cancelled result and does not use the fragment
        // back-stack handling of the parent.
        dismissSheet(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain floating_bottom_sheet, design_bottom_sheet and touch_outside,
        // because they are looked up by id below.
        setContentView(R.layout.bottom_sheet_layout);
        floatingBottomSheet = findViewById(R.id.floating_bottom_sheet);
        FrameLayout designSheet = findViewById(R.id.design_bottom_sheet);
        setupBottomSheet(designSheet);
        setupFloatingLayout(floatingBottomSheet);
        if (floatingBottomSheet.getVisibility() == View.VISIBLE) {
            floatingBottomSheet.measure(0, 0);
            // Bottom padding equal to the floating view's height keeps the sheet content from
            // being covered by the floating view.
            designSheet.setPadding(designSheet.getPaddingLeft(), designSheet.getPaddingTop(), designSheet.getPaddingRight(), floatingBottomSheet.getMeasuredHeight());
        }
        designSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the sheet is collapsed only once, after its
                // first layout pass.
                designSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        updateSheetWidth(getResources().getConfiguration());
        //拦截非指定区域的映射，默认点击非指定区域自动销毁当前Activity
        ClickThrottleListener clickThrottleListener = createTouchOutsideListener();
        if (clickThrottleListener == null) {
            clickThrottleListener = new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View v) {
                    dismissSheet(false);
                }
            };
        }
        // When this returns false, touch_outside gets no listener and outside taps do nothing.
        if (isTouchOutsideCancelable()) {
            findViewById(R.id.touch_outside).setOnClickListener(clickThrottleListener);
        }
    }

    /**
     * Needs onCreate to have run. Removing the old views first stops setupFloatingLayout from
     * stacking a second floating view.
     */
    protected final void refreshLayout() {
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        floatingBottomSheet.removeAllViews();
        setupFloatingLayout(floatingBottomSheet);
        updateBottomSheetHeight();
    }

    protected void setSheetState(int state, boolean cancelable) {
        // Hidden is applied only to a hideable sheet; other states are always applied. With
        // cancelable true the sheet is dismissed with a cancelled result whatever state was set.
        if (bottomSheetBehavior != null && (state != BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.isHideable())) {
            bottomSheetBehavior.setState(state);
        }
        if (cancelable) {
            dismissSheet(false);
        }
    }

    @Override
    protected boolean shouldImmersiveBar() {
        // Returning false makes initImmersionBar do nothing for bottom sheets.
        return false;
    }
}
