/*
 * Abstract data-binding holder for a layout with a RecyclerView and a free-trial TextView. A
 * subclass's constructor resolves both views from the inflated root and passes them up here to be
 * kept in public final fields.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePayBinding extends ViewDataBinding {

    protected BasePayBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView payRecycler
        , TextView freeTrialText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.payRecycler = payRecycler;
        this.freeTrialText = freeTrialText;
    }
    @NonNull
    public final RecyclerView payRecycler;
    @NonNull
    public final TextView freeTrialText;
}
