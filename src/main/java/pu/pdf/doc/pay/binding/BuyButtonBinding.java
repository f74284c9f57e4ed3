/*
 * Abstract holder for one buy button. The check box, layouts and three price and title texts are
 * fixed at construction, and the ProductItem it shows is kept in a nullable field set only through
 * a subclass's setItemViewModel.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.model.ProductItem;

/**
 * One buy button of the billing page, bound to a ProductItem: check mark, title row (describe
 * layout) with its text, discount row (money layout) and the price texts.
 */
public abstract class BuyButtonBinding extends ViewDataBinding {
    public final CheckBox checkLayout;
    public final ConstraintLayout rootLayout;
    public final LinearLayout moneyLayout;
    public final LinearLayout describeLayout;
    public final TextView priceText;
    public final TextView titleText;
    public final TextView valuePriceText;

    /**
     * Stays null until a subclass stores a product, so readers of getItemViewModel must allow for
     * null.
     */
    @Nullable
    protected ProductItem itemViewModel;

    protected BuyButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkLayout, ConstraintLayout rootLayout, LinearLayout moneyLayout,
            LinearLayout describeLayout, TextView priceText, TextView titleText, TextView valuePriceText) {
        // The local field count goes straight to the data binding base, which sizes its observer
        // slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkLayout = checkLayout;
        this.rootLayout = rootLayout;
        this.moneyLayout = moneyLayout;
        this.describeLayout = describeLayout;
        this.priceText = priceText;
        this.titleText = titleText;
        this.valuePriceText = valuePriceText;
    }

    public abstract void setItemViewModel(@Nullable ProductItem itemViewModel);

    @Nullable
    public ProductItem getItemViewModel() {
        return itemViewModel;
    }
}
