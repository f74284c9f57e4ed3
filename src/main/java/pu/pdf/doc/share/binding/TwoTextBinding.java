/*
 * Finds the two text buttons by id and passes them to TwoTextBaseBinding. With no variables and no
 * observed fields, the rebind requested at construction only clears the dirty flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

/**
 * Binds the privacy select dialog layout with its two text buttons; it binds no expressions.
 */
public class TwoTextBinding extends TwoTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes read in the private constructor, so firstText becomes
        // the base's first text argument and secondText the second.
        sViewsWithIds.put(R.id.firstText, 1);
        sViewsWithIds.put(R.id.secondText, 2);
    }

    private long mDirtyFlags = -1L;

    public TwoTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root and the two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TwoTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, so only indexes 1 and 2 are views for the base.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { mDirtyFlags = 1L; } requestRebind(); }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a call such as setVariable(BR.shareItem, x) is not taken.
        return false;
    }

    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }
}
