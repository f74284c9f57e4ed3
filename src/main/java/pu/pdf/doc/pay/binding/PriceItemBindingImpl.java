/*
 * Binds a price item layout with no variables: the public constructor maps the inflated root into
 * eight slots and passes all of them to PriceItemBinding, root LinearLayout included, so no extra
 * view field is kept here. Dirty-flag handling only tracks whether a pass is pending;
 * executeBindings clears the bit without touching any view.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;

public class PriceItemBindingImpl extends PriceItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 7 come from these ids and slot 0 holds the root. The private constructor
        // casts each slot to a fixed view type, so a layout change that puts another type in a
        // slot fails construction with a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_num, 1);
        sViewsWithIds.put(R.id.tv_title_point, 2);
        sViewsWithIds.put(R.id.ll_price, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.tv_default_price, 5);
        sViewsWithIds.put(R.id.v_line, 6);
        sViewsWithIds.put(R.id.tv_dis_price, 7);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until its first executeBindings.
     */
    private long dirtyFlags = -1L;

    public PriceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    private PriceItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (LinearLayout) bindings[3],
                (TextView) bindings[5], (TextView) bindings[7], (AutoAdjustTextView) bindings[4],
                (TextView) bindings[1], (TextView) bindings[2], (View) bindings[6]);

        // rootLayout is the inherited field filled from slot 0; its binding tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variable.
        return false;
    }
}
