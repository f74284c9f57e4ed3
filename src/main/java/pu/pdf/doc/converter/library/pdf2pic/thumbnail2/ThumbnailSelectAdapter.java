/*
 * Shows each PDF page as a grid thumbnail with a selectable state. It keeps the selection in a
 * PicPageSelector built from the given PageSelectInfo, and every query and toggle goes through it.
 * When a page is bound, its page number, border and checkbox image are drawn from whether its
 * zero-based index is in the selected list. This adapter only changes the selector; the caller
 * must refresh the affected items after a toggle or a select-all.
 */
package pu.pdf.doc.converter.library.pdf2pic.thumbnail2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.databinding.PageItemBaseBinding;
import pu.pdf.doc.converter.library.pdf2pic.control.PicPageSelector;
import pu.pdf.doc.converter.library.pdf2pic.options.PageSelectInfo;
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import app.pdf.doc.share.util.ViewUtils;

public class ThumbnailSelectAdapter extends pu.pdf.doc.converter.library.pdf2pic.grid.ThumbnailAdapter<PageItemBaseBinding> {

  private PicPageSelector selectionStore = null;
  /**
   * Passed to each item binding in bindItem so the item layout can read its loading state.
   */
  private ConvertViewModel viewModel = null;

  public ThumbnailSelectAdapter(Context context, int layoutId, PageSelectInfo selection, int columns,
      ConvertViewModel viewModel) {
    super(context, layoutId);
    spanCount = columns;
    selectionStore = new PicPageSelector(context, selection);
    this.viewModel = viewModel;
  }
  /**
   * Returns the selector's current config, which the fragment reads when it writes the chosen
   * pages back to the render parameters.
   */
  public PageSelectInfo getSelection() {
    return selectionStore.getConfig();
  }

  @Override
  protected ViewGroup.LayoutParams getLayoutParams(PageItemBaseBinding binding) {
    return binding.prevImage.getLayoutParams();
  }

  @Override
  protected ImageView getImageView(PageItemBaseBinding binding) {
    return binding.prevImage;
  }

  @Override
  protected View getExtraView(PageItemBaseBinding binding) {
    return binding.nextImage;
  }

  @Override
  protected boolean isChecked() {
    return false;
  }

  public List<Integer> getSelectedPages() {
    return selectionStore.getSelectedPageList();
  }

  /**
   * Reports whatever the selector's isLimitReached returns, and callers treat that as the
   * select-all state.
   */
  public boolean isSelectAll() {
    return selectionStore.isLimitReached();
  }

  @Override
  protected void bindItem(PageItemBaseBinding binding, int position) {
    super.bindItem(binding, position);
    binding.setItemModel(viewModel);
  }

  @Override
  protected void bindPageImage(PageItemBaseBinding mItemLayoutBinding, int pagePosition) {
    // Page indexes are zero-based, so position 0 shows the label "1".
    mItemLayoutBinding.pageNumLabel.setText(String.valueOf(pagePosition + 1));
    // A selected page gets the accent colour on its label and border, a border width converted
    // from 1 dp to pixels, and the selected checkbox icon.
    if (getSelectedPages().contains(pagePosition)) {
      mItemLayoutBinding.pageNumLabel.setTextColor(
          context.getResources().getColor(R.color.colorAccent));
      mItemLayoutBinding.prevImage.setBorderColor(
          context.getResources().getColor(R.color.colorAccent));
      mItemLayoutBinding.prevImage.setBorderBoldSize(
          ViewUtils.dpToPx(context.getApplicationContext(), 1));
      mItemLayoutBinding.nextImage.setImageResource(R.drawable.public_checkbox_select);
    } else {
      mItemLayoutBinding.pageNumLabel.setTextColor(
          context.getResources().getColor(R.color.text_color));
      mItemLayoutBinding.prevImage.setBorderColor(
          context.getResources().getColor(R.color.pdf_thumbnail_border));
      // The unselected branch resets every property the selected branch sets, so a recycled view
      // never keeps the look of a previously selected page.
      mItemLayoutBinding.prevImage.setBorderBoldSize(1.0F);
      mItemLayoutBinding.nextImage.setImageResource(R.drawable.public_checkbox_unselect);
    }
  }

  /**
   * Returns the selector's result for the toggle, and the caller must still notify the adapter so
   * the item is bound again.
   */
  public boolean togglePage(Integer position) {
    return selectionStore.togglePage(position);
  }

  public void setSelectAll(boolean selected) {
    selectionStore.selectAll(selected);
  }
}
