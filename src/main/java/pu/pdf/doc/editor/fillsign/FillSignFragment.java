/*
 * Hosts the fill-and-sign editing panel. It binds the toolbar to FillSignViewModel and
 * SignLoginViewModel, picks the bottom bar by sign mode, and keeps a draw-window rectangle in step
 * with that bar and the soft keyboard height. initBar disables the shared viewer state, attaches a
 * keyboard height watcher and hides the keyboard. unregisterBarListener re-enables the viewer,
 * restores orientation from reader settings and detaches the watcher. While resumed, the activity
 * is locked to portrait.
 */
package pu.pdf.doc.editor.fillsign;

import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.base.EditorPanelFragment;
import pu.pdf.doc.editor.binding.ToolbarBaseBinding;
import pu.pdf.doc.editor.launcher.ShellNavigator;
import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class FillSignFragment extends EditorPanelFragment<ToolbarBaseBinding>
        implements SoftKeyboardUtil.KeyboardHeightWatcher.KeyboardHeightListener {

    private SoftKeyboardUtil.KeyboardHeightWatcher keyboardListener;

    /**
     * Chooses which included layout getBottomBar returns. The presenter sets it with setSignMode
     * right after showing the fragment, so it should be set before the bar is bound.
     */
    private boolean isSignMode = false;
    /**
     * Current keyboard height in pixels, or 0 while the keyboard is hidden; updateAnchor subtracts
     * it from the bar's bottom edge.
     */
    private int bottomInset;
    /**
     * Reused on every anchor update and handed to updateDrawWindow, so no new rectangle is made
     * per layout pass.
     */
    private final RectF anchorRect = new RectF();

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fill_sign_fragment;
    }

    @Override
    protected Task2 createActions(Bundle savedInstanceState) {
        // The presenter built here uses the no-argument constructor, so its own signMode stays
        // false whatever this fragment's mode is.
        return new FillSignPresenter();
    }

    @Override
    public boolean isTitleBarVisible() {
        // Despite its name this has side effects on every call: it asks the task stack to pop with
        // true, and it resets the main feedback flag that onComplete sets.
        TaskStack.getInstance().popIfDone(true);
        if (TemporaryState.isMainFeedbackShow(getContext())) {
            TemporaryState.saveMainFeedbackShow(getContext(), false);
        }
        return true;
    }

    @Override
    public void onThemeChanged() {
        getBinding().mLayoutBottom.setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().mIncludedBar.getRoot().setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
    }

    /**
     * Pops the task stack with false and raises the main feedback flag, which isTitleBarVisible
     * later clears; also logs the click.
     */
    protected void onComplete() {
        TaskStack.getInstance().popIfDone(false);
        TemporaryState.saveMainFeedbackShow(getContext(), true);
        ShellNavigator.getInstance().logEvent("complete_click", "click", null);
    }

    public void setSignMode(boolean signMode) {
        isSignMode = signMode;
    }

    @Override
    protected View getBottomBar() {
        // In sign mode the item layout serves as the bar, otherwise the toolbar layout. The same
        // view drives visibility in bindViewModels and the anchor rectangle.
        return isSignMode ? getBinding().mIncludedItem.getRoot() : getBinding().mIncludedBar.getRoot();
    }

    @Override
    protected View getTopBar() {
        return getBinding().mLayoutBottom;
    }

    private void bindViewModels() {
        FillSignViewModel viewModel = ViewModelProviders.of(this).get(FillSignViewModel.class);
        // The toolbar shows only when the "payment_status_fill" status is enabled, overriding the
        // view model's default of true.
        viewModel.toolbarVisible.set(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_fill"));
        getBinding().setViewModel(viewModel);
        getBinding().setLoginHandler(ViewModelProviders.of(this).get(SignLoginViewModel.class));
        getBottomBar().setVisibility(View.VISIBLE);
        getBinding().mTitleView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        onComplete();
    }

    @Override
    public void unregisterBarListener() {
        super.unregisterBarListener();
        ViewerStateManager.getInstance().setEnabled(true);
        ReaderSettings metric = ViewerStateManager.getInstance().getReaderSettings();
        // In slide layout the orientation comes back from reader settings; otherwise the portrait
        // lock set in onResume is released.
        if (metric.isSlideLayout()) {
            setOrientation(metric.getSelectionOutline());
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // The watcher exists only after initBar has run, hence the null check.
        if (keyboardListener != null) {
            keyboardListener.detach();
        }
    }

    @Override
    protected void initBar(View bar) {
        bindViewModels();
        // Paired with setEnabled(true) in unregisterBarListener, so the viewer stays disabled for
        // the whole time the bar is bound.
        ViewerStateManager.getInstance().setEnabled(false);
        keyboardListener = SoftKeyboardUtil.KeyboardHeightWatcher.attach(EditorAccess.getEditorActivity(),
                this);
        SoftKeyboardUtil.hideKeyboard(requireActivity().getCurrentFocus());
    }

    @Override
    public void onKeyboardHidden() {
        bottomInset = 0;
        updateAnchor(getBottomBar());
    }

    @Override
    public void onKeyboardShown(int height) {
        bottomInset = height;
        updateAnchor(getBottomBar());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        updateAnchor(getBottomBar());
    }

    // Keeps the anchor above the soft keyboard when it is shown.
    private void updateAnchor(View target) {
        // Example: bar top 1800, bottom 1900, keyboard 600 gives min(1800, 1300) = 1300, so the
        // rectangle spans 1300 to 1900. With the keyboard hidden the inset is 0, min(1800, 1900) =
        // 1800, and the rectangle matches the bar.
        float adjustedTop = Math.min(target.getTop(), target.getBottom() - bottomInset);
        anchorRect.set(target.getLeft(), adjustedTop, target.getRight(), target.getBottom());
        updateDrawWindow(anchorRect, 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume; unregisterBarListener replaces it with the settings-based or
        // unspecified orientation.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventTracker.getInstance().trackScreenOpen(getActivity(), 22356);
    }

    private void setOrientation(int orientation) {
        requireActivity().setRequestedOrientation(orientation);
    }
}
