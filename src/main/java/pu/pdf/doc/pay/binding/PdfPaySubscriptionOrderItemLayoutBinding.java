/*
 * Binds one order row: icon, title, price, original price, description and footer views, with an
 * OrderData under the viewModel id. setViewModel stores the data, sets the dirty bit, tells
 * observers and asks for a rebind. The pass sets only the title view from getThirdSkuName. Icon,
 * price, original price, description and footer are left for other code to fill.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.OrderData;

/**
 * Binding of layout pdf_pay_subscription_order_item_layout: one order row; the bound OrderData gives the sku name shown as its title.
 */
public class PdfPaySubscriptionOrderItemLayoutBinding extends PayOptionBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pay_icon, 1);
        sViewsWithIds.put(R.id.pay_title, 2);
        sViewsWithIds.put(R.id.pay_price, 3);
        sViewsWithIds.put(R.id.pay_original_price, 4);
        sViewsWithIds.put(R.id.pay_description, 5);
        sViewsWithIds.put(R.id.pay_footer, 6);
    }

    /**
     * All bits set at first, so a pass is pending until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public PdfPaySubscriptionOrderItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root layout at 0 and the six ids mapped above at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PdfPaySubscriptionOrderItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 6 are passed in the order the ids are mapped above.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(OrderData mViewModel) {
        // The parameter has the same name as the inherited field, so the explicit this is what
        // makes this a field write rather than a write to the parameter.
        this.mViewModel = mViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // The cast is unchecked: another type under the viewModel id throws
            // ClassCastException.
            setViewModel((OrderData) variable);
            return true;
        }
        // Other ids are refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        OrderData value = mViewModel;
        // A null OrderData leaves the title as it was.
        if (value != null) {
            titleView.setText(value.getThirdSkuName());
        }
    }
}
