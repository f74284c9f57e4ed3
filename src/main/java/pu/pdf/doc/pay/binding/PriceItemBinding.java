/*
 * Abstract base for a price item layout binding, holding eight views: the root and price
 * LinearLayouts, the price, default price and discount price texts, two title texts and a plain
 * View named vLine. The price view is an AutoAdjustTextView. A subclass fills every field through
 * the constructor, whose parameter order differs from the field order, so views must be passed by
 * position in the parameter order.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;

public abstract class PriceItemBinding extends ViewDataBinding {
    public final TextView tvDefaultPrice;
    public final TextView tvDisPrice;
    public final AutoAdjustTextView tvPrice;
    public final TextView tvTitleNum;
    public final TextView tvTitlePoint;
    public final View vLine;
    public final LinearLayout llPrice;
    public final LinearLayout rootLayout;

    protected PriceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rootLayout, LinearLayout llPrice, TextView tvDefaultPrice,
            TextView tvDisPrice, AutoAdjustTextView tvPrice, TextView tvTitleNum, TextView tvTitlePoint,
            View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDefaultPrice = tvDefaultPrice;
        this.tvDisPrice = tvDisPrice;
        this.tvPrice = tvPrice;
        this.tvTitleNum = tvTitleNum;
        this.tvTitlePoint = tvTitlePoint;
        this.vLine = vLine;
        this.llPrice = llPrice;
        this.rootLayout = rootLayout;
    }

}
