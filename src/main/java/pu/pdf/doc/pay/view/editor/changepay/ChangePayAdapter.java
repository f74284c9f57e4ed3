/*
 * Shows payment options as rows and marks the chosen ones through a PayIcon-to-Boolean map that is
 * read when each row is bound.
 */
package pu.pdf.doc.pay.view.editor.changepay;

import android.content.Context;

import java.util.HashMap;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.ChangePayItemBinding;
import pu.pdf.doc.pay.sku.PayIcon;
import pu.pdf.doc.share.adapter.BindingAdapter;

public class ChangePayAdapter extends BindingAdapter<PayIcon, ChangePayItemBinding> {

    private HashMap<PayIcon, Boolean> selectionMap = new HashMap<>();


    public ChangePayAdapter(Context context) {
        super(context, R.layout.change_pay_item_layout);
    }

    public HashMap<PayIcon, Boolean> getSelectionMap() {
        return selectionMap;
    }

    @Override
    public void bindItem(ChangePayItemBinding binding, PayIcon item, int position) {
        binding.setItem(item);
        binding.itemLayout.setSelected(getSelectionMap().get(item));
    }

    /**
     * Compares by display text, so every item whose text equals payIcon's is selected and all
     * others are cleared; each item gets an entry, then the whole list redraws.
     */
    public void selectOnlyMatching(PayIcon payIcon) {
        for (PayIcon item : getItems()) {
            if (payIcon.getText().equals(item.getText())) {
                getSelectionMap().put(item, true);
            } else {
                getSelectionMap().put(item, false);
            }
        }
        notifyDataSetChanged();

    }
}
