/*
 * Looks up the dialog's four texts once, when the binding is built, and keeps them in final
 * fields. The dirty flag only tracks the single rebind that invalidateAll requests, and that
 * rebind clears the flag and sets nothing.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

/**
 * Binds the GDPR confirmation dialog (scroll_agree_story): its four clickable texts, mapped by id
 * and bound to no expression.
 */
public class ScrollTextBinding extends ViewDataBinding {

    /**
     * This is null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so four ids need an array of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_one, 1);
        sViewsWithIds.put(R.id.text_two, 2);
        sViewsWithIds.put(R.id.text_three, 3);
        sViewsWithIds.put(R.id.text_four, 4);
    }

    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;

    /**
     * Any nonzero value means a rebind is pending, and the constructor's invalidateAll turns the
     * initial -1 into 1.
     */
    private long mDirtyFlags = -1L;

    public ScrollTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScrollTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textOne = (TextView) bindings[1];
        this.textTwo = (TextView) bindings[2];
        this.textThree = (TextView) bindings[3];
        this.textFour = (TextView) bindings[4];
        // Clears the root's layout tag before setRootTag attaches this binding to the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This stays true from construction until executeBindings resets the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { mDirtyFlags = 1L; } requestRebind(); }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    /**
     * Nothing is bound, so the only work here is clearing the flag.
     */
    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never requests a rebind.
        return false;
    }
}
