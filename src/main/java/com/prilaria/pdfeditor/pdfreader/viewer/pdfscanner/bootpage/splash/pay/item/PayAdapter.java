/*
 * Shows a list of PayItem rows using the pay splash item layout. BindingAdapter builds each row's
 * ItemTextBinding, and bindItem hands the row's item to it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item;

import android.content.Context;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ItemTextBinding;
import pu.pdf.doc.share.adapter.BindingAdapter;

public class PayAdapter extends BindingAdapter<PayItem, ItemTextBinding> {

    public PayAdapter(Context context) {
        super(context, R.layout.item_editor_pay_splash_layout);
    }

    /**
     * The type argument is ignored, so every row is bound the same way whatever its view type.
     */
    @Override
    public void bindItem(ItemTextBinding binding, PayItem item, int type) {
        binding.setItem(item);
    }
}
