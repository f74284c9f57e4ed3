/*
 * Binds one pay method row. setItem stores a PayIcon, marks the binding dirty and schedules a
 * rebind, and executeBindings later copies the icon's drawable and text into the image and name
 * views. Slots from the id table supply the row layout, icon and name views to the superclass.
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
import pu.pdf.doc.pay.sku.PayIcon;

/**
 * Binding of layout change_pay_item_layout: the views its code uses, found by id.
 */
public class ChangePayItemLayoutBinding extends ChangePayItemBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_pay_item, 1);
        sViewsWithIds.put(R.id.iv_selected_pay, 2);
        sViewsWithIds.put(R.id.tv_pay_name, 3);
    }

    private long dirtyFlags = -1L;

    public ChangePayItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three mapped ids at 1, 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ChangePayItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(PayIcon item) {
        // The field is written before the flag and the rebind request, so the scheduled
        // executeBindings reads the new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted. The cast throws ClassCastException if the value is not a
        // PayIcon, and any other id returns false.
        if (BR.item == variableId) {
            setItem((PayIcon) variable);
            return true;
        }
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
        // No observable field is registered, so changes made inside a PayIcon after setItem are
        // not redrawn until setItem or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        PayIcon value = item;
        // A null item skips both setters, so the row keeps whatever icon and name it showed
        // before.
        if (value != null) {
            ivIcon.setImageDrawable(value.getIcon());
            tvName.setText(value.getText());
        }
    }
}
