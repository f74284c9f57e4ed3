/*
 * Shows the font size list as a RecyclerView whose rows come from the shared FontViewModel, marks
 * the row equal to the selected size, and writes a tapped size back to the model. initBar fetches
 * the model, fills the adapter and observes selectedFontSize, so the mark moves when the size
 * changes from any panel.
 */
package pu.pdf.doc.editor.font;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ImageTextBinding;
import pu.pdf.doc.editor.binding.RecyclerBinding;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.viewer.ui.StyledBarFragment;

public class FontSizesFragment extends StyledBarFragment<RecyclerBinding> implements BindingAdapter.OnItemClickListener<Integer> {
    private FontViewModel viewModel;
    private FontSizeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_sizes_fragment;
    }

    @Override
    protected void initBar(View contentView) {
        Fragment fragment = getParentFragment();
        if (fragment != null)
            viewModel = ViewModelProviders.of(fragment).get(FontViewModel.class);
        else
            viewModel = ViewModelProviders.of(requireActivity()).get(FontViewModel.class);

        adapter = new FontSizeAdapter(requireContext());
        adapter.setOnItemClickListener(this);
        // Copies the model's size list once; the view model fills it in its constructor, so all 33
        // sizes from 8 to 72 are present here.
        adapter.getItems().addAll(viewModel.fontSizes);

        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setAdapter(adapter);

        viewModel.selectedFontSize.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer size) {
                // Rebinds every row, since any row's mark may change when the selection moves.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onShowOffset(boolean immediate, int offset) {
        RecyclerView recyclerView = getBinding().recyclerView;
        // Bottom padding equals the offset only for an immediate show and is otherwise reset to
        // zero; onHideOffset below applies the same rule.
        recyclerView.setPadding(0, 0, 0, immediate ? offset : 0);
    }

    @Override
    protected void onHideOffset(boolean immediate, int offset) {
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setPadding(0, 0, 0, immediate ? offset : 0);
    }

    @Override
    public void onItemClick(Integer item, View itemView, int position) {
        viewModel.selectedFontSize.setValue(item);
        // Redraws right away; the selectedFontSize observer also refreshes the list when it is
        // active.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(Integer item, View itemView, int position) {

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enable, int nextAnim) {
        return super.onCreateAnimator(transit, enable, nextAnim);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enable, int nextAnim) {
        return super.onCreateAnimation(transit, enable, nextAnim);
    }

    private class FontSizeAdapter extends BindingAdapter<Integer, ImageTextBinding> {
        FontSizeAdapter(Context context) {
            super(context, R.layout.pdf_font_size_item);
        }

        @Override
        public void bindItem(ImageTextBinding binding, Integer item, int position) {
            binding.label.setText(String.valueOf(item));
            // The mark shows only on the row equal to the selected size, and with no size selected
            // every mark is hidden.
            binding.icon.setVisibility(viewModel.selectedFontSize.getValue() != null
                    && viewModel.selectedFontSize.getValue().equals(item) ? View.VISIBLE : View.GONE);
        }
    }
}
