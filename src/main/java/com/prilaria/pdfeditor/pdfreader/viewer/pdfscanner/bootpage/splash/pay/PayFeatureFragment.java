/*
 * Fills a three-column grid with the paid features shown on the pay splash, pairing each title
 * from a string array with an icon by index.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ItemTextBinding;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerBaseBinding;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item.PayAdapter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item.PayItem;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.base.fragment.BindingFragment;

public class PayFeatureFragment extends BindingFragment<RecyclerBaseBinding> {

  /**
   * Icons are matched to titles by position, so the title array must have no more than the nine
   * icons listed. With nine titles, the grid in onViewCreated shows three full rows.
   */
  private List<PayItem> buildFeatureItems() {
    int[] imageArray = {R.drawable.text_editor_icon, R.drawable.picture_editing_icon,
        R.drawable.editor_page_management, R.drawable.editor_fill_form,
        R.drawable.editor_pdf_signature, R.drawable.editor_pdf_conversion,
        R.drawable.editor_scan, R.drawable.editor_no_ads,
        R.drawable.editor_moreprivileges};
    String[] strings = getResources().getStringArray(R.array.editor_pay_feature_titles);
    List<PayItem> items = new ArrayList<>();

    for (int i = 0; i < strings.length; i++) {
      PayItem item = new PayItem();
      item.setTitle(strings[i]);
      item.setIcon(getContext().getDrawable(imageArray[i]));
      items.add(item);
    }
    return items;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    BindingAdapter<PayItem, ItemTextBinding> adapter = new PayAdapter(getContext());
    // Items are added before the adapter is set on the view.
    adapter.getItems().addAll(buildFeatureItems());

    binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    binding.recyclerView.setHasFixedSize(true);
    // Nested scrolling is off, so the grid does not scroll on its own inside an enclosing scroll
    // container.
    binding.recyclerView.setNestedScrollingEnabled(false);
    binding.recyclerView.setAdapter(adapter);

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_editor_pay_content_layout;
  }

  @Override
  protected void configImmersionBar(ImmersionBar bar) {

  }
}
