/*
 * Search bar panel opened by SearchPanelHost. It creates a SearchViewModel bound to the input
 * layout, pans the window and shows the keyboard shortly after setup. The keyboard's search action
 * becomes commitSearch. It follows the view model's isInputVisible flag to move focus and the
 * keyboard in and out, returns the window to hidden-keyboard resize mode in unregisterBarListener,
 * and reapplies theme colours to the bar and its icons on theme change.
 */
package pu.pdf.doc.editor.m.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.InputBarBinding;
import pu.pdf.doc.editor.base.EditorPanelFragment;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;

@Route(path = "/pdf/shell/SearchFragment")
public class SearchFragment extends EditorPanelFragment<InputBarBinding> {

    private SearchViewModel viewModel;

    /**
     * Layout resizes for the keyboard, and the keyboard starts hidden; applied when the bar
     * listener is unregistered.
     */
    public void setInputModeHidden() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected Task2 createActions(Bundle savedInstanceState) {
        // SearchPanelHost reports priority 1001, the value AbstractSearchController looks for on
        // top of TaskStack.
        return new SearchPanelHost();
    }

    @Override
    public boolean isTitleBarVisible() {
        // Asking for the title bar also closes the search, which removes the overlay and pops the
        // task stack, and the answer is always true.
        if (viewModel != null) viewModel.closeSearch();
        return true;
    }

    /**
     * Pans the window so the focused input stays visible instead of resizing the layout.
     */
    public void setInputModePan() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onThemeChanged() {
        getBinding().inputLayout.setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        ReaderThemeManager.applyIconColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color), getBinding().backButton, getBinding().clearButton, getBinding().searchIcon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_search_layout;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().backButtonLayout;
    }

    @Override
    protected View getTopBar() {
        return getBinding().inputLayout;
    }

    @Override
    public void unregisterBarListener() {
        setInputModeHidden();
    }

    @Override
    public void initBar(View view) {
        // Created on each bar setup with the hosting activity, which the controller uses for
        // toasts and back navigation; its constructor also resumes the reflow refresh.
        viewModel = new SearchViewModel(
                requireActivity().getApplication(),
                getActivity()
        );
        getBinding().setInputModel(viewModel);
        setInputModePan();
        // Focus and keyboard are requested 300 ms after setup rather than immediately.
        getBinding().inputText.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBinding().inputText.requestFocus();
                SoftKeyboardUtil.showKeyboard(getBinding().inputText);
            }
        }, 300);
        getBinding().inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for others leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.commitSearch();
                    return true;
                }
                return false;
            }
        });
        // commitSearch and closeSearch clear the flag, hiding the keyboard; clearSearch sets it,
        // bringing focus and keyboard back.
        viewModel.isInputVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isInputVisible.get()) {
                    getBinding().inputText.requestFocus();
                    SoftKeyboardUtil.showKeyboard(getBinding().inputText);
                } else {
                    getBinding().inputText.clearFocus();
                    SoftKeyboardUtil.hideKeyboard(getBinding().inputText);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        SoftKeyboardUtil.toggleSoftInput(requireContext());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen open with code 22345 on every resume.
        EventTracker.getInstance().trackScreenOpen(getActivity(), 22345);
    }
}
