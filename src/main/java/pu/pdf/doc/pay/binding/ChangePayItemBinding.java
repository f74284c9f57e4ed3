package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.sku.PayIcon;

/**
 * One pay method row: its icon and name from the bound PayIcon; the row is selected for the chosen method.
 */
public abstract class ChangePayItemBinding extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final ImageView ivIcon;
    public final TextView tvName;
    protected PayIcon item;

    protected ChangePayItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemLayout, ImageView ivIcon, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public abstract void setItem(PayIcon item);

    public PayIcon getItem() {
        return item;
    }
}
