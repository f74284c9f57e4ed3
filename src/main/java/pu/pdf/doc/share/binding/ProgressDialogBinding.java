/*
 * Binds a progress dialog layout with a progress text and a cancel text to DialogBinding. Its
 * constructor receives the two texts and the LinearLayout from slot 0. The layout has no
 * variables, so invalidateAll sets a dirty flag and executeBindings clears it.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class ProgressDialogBinding extends DialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.cancel, 2);
    }

    /**
     * All bits are set at creation, so a binding stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { mDirtyFlags = 1L; } requestRebind();    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }// onFieldChange

    public ProgressDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in 0, progress in 1 and cancel in 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }// constructor

    private ProgressDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]);
        // The tag is cleared through the inherited buttonBar field, not a local root field.
        // setRootTag and invalidateAll then follow in the same order as in the other bindings.
        this.buttonBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
