/*
 * Abstract data-binding holder for one product row. Subclasses resolve the row's root, its title
 * container and three text views and hand them to the constructor. A ProductItem set through
 * setItemViewModel is kept in itemViewModel and bound into those views.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.model.ProductItem;

public abstract class BasePayItemBinding extends ViewDataBinding {

    protected BasePayItemBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , LinearLayout titleLayout
        , TextView priceText
        , TextView descriptionText
        , TextView discountText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.discountText = discountText;
    }
    public abstract void setItemViewModel(@Nullable ProductItem ItemViewModel);

    @Nullable
    protected ProductItem itemViewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView discountText;
}
