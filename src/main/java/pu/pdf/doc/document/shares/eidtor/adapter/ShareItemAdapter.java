/*
 * Inflates dialog_share_layout_item for each ShareTarget and sets the item as the row's view
 * model, so data binding does all the display work.
 */
package pu.pdf.doc.document.shares.eidtor.adapter;

import android.content.Context;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.SelectorBinding;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ShareItemAdapter extends BindingAdapter<ShareTarget, SelectorBinding> {


    public ShareItemAdapter(Context context) {
        super(context, R.layout.dialog_share_layout_item);
    }

    @Override
    public void bindItem(SelectorBinding binding, ShareTarget item, int position) {
        binding.setViewModel(item);
    }
}
