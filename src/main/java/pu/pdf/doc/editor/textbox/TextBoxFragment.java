/*
 * Panel for merging or splitting text boxes on a page, where mode 1 means split and any other
 * value means merge. newInstance stores the mode in the arguments. initBar creates and binds the
 * TextBoxViewModel, applies the mode, observes its LiveData, hides the keyboard and attaches the
 * text-box editor; unregisterBarListener detaches it again. The observers set both title texts
 * from the mode and enable the title from the selected count. The mode is saved in the state
 * Bundle, so that after recreation EditorPanelFragment pushes a TextBoxModeActions for the same
 * mode.
 */
package pu.pdf.doc.editor.textbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.norvavio.base.color.NullableChain;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ItemTextBinding;
import pu.pdf.doc.editor.base.EditorPanelFragment;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.common.task.Task2;

public class TextBoxFragment extends EditorPanelFragment<ItemTextBinding> {

    /**
     * Null until initBar runs; observeViewModel, unregisterBarListener and onSaveInstanceState all
     * allow for null.
     */
    private TextBoxViewModel viewModel;

    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }

        viewModel.mode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null value takes the merge branch, the same as 0.
                if (integer != null && integer == 1) {
                    final String split = getString(R.string.split);
                    binding.subtitleText.setText(split);
                    binding.titleText.setText(split);
                } else {
                    final String merge = getString(R.string.merge);
                    binding.subtitleText.setText(merge);
                    binding.titleText.setText(merge);
                }
            }
        });

        viewModel.selectedCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Split needs at least one selected box and merge needs at least two: a count of 1
                // enables the title in split mode but not in merge mode.
                if (integer != null && viewModel.mode.getValue() != null) {
                    if (viewModel.mode.getValue() == 1) {
                        binding.titleText.setEnabled(integer > 0);
                    } else {
                        binding.titleText.setEnabled(integer > 1);
                    }
                }
            }
        });
    }

    public static TextBoxFragment newInstance(BaseFragmentActivity activity,
                                              int mode) {
        final TextBoxFragment fragment = activity.instantiateFragment(TextBoxFragment.class);
        final Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Task2 createActions(Bundle outState) {
        // getInt gives 0, which means merge, when the "mode" key is absent.
        return new TextBoxModeActions(outState.getInt("mode"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_box_fragment;
    }

    @Override
    protected View getBottomBar() {
        return this.binding.rootFrame;
    }

    @Override
    protected View getTopBar() {
        return this.binding.contentLayout;
    }

    @Override
    public void unregisterBarListener() {
        super.unregisterBarListener();
        // The editor is cleared only if initBar has created the view model.
        NullableChain.of(viewModel).ifPresent(TextBoxViewModel::clearTextEditor);
    }

    @Override
    protected void initBar(View view) {
        // ViewModelProviders.of(this) scopes the model to this fragment.
        viewModel = ViewModelProviders.of(this).get(TextBoxViewModel.class);
        binding.setViewModel(viewModel);
        // Without arguments the mode defaults to 0, which means merge.
        viewModel.setMode(getArguments() != null ? getArguments().getInt("mode", 0) :0);
        observeViewModel();
        SoftKeyboardUtil.hideKeyboard(requireActivity().getCurrentFocus());
        // Attaching runs last, after setMode has passed the mode on to the touch handler.
        viewModel.attachTextEditor();
    }

    @Override
    protected void onShowOffset(boolean padBars, int navHeight) {
        // The bottom margin becomes navHeight when padBars is true, otherwise 0. The cast needs
        // MarginLayoutParams on rootFrame.
        ViewGroup.LayoutParams params = binding.rootFrame.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).bottomMargin = !padBars ? 0 : navHeight;
        binding.rootFrame.requestLayout();
    }

    @Override
    protected void onHideOffset(boolean padBars, int navHeight) {
        // Uses the same margin rule as onShowOffset, so showing and hiding give the same bottom
        // margin for equal arguments.
        ViewGroup.LayoutParams params = binding.rootFrame.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).bottomMargin = !padBars ? 0 : navHeight;
        binding.rootFrame.requestLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null mode is saved as 1, so the restored panel opens in split mode, while a new view
        // model starts at 0.
        NullableChain.of(viewModel).ifPresent(model -> outState.putInt("mode",
                model.mode.getValue() == null ? 1 : model.mode.getValue()));
    }
}
