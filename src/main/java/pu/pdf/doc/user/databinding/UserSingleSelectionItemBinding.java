/*
 * Binds one single-choice list row whose root view is its item text view. The layout has no
 * variables, so the binding tracks a single dirty bit. invalidateAll sets it and asks for a
 * rebind, executeBindings clears it without writing to the view, and hasPendingBindings reports
 * whether it is still set.
 */
package pu.pdf.doc.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one row of a single-choice list. The layout has no variables; the row is its root
 * text view.
 */
public class UserSingleSelectionItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView itemText;

    /**
     * -1 counts every bit as dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public UserSingleSelectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills one slot; slot 0 holds the root, which becomes itemText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private UserSingleSelectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemText = (TextView) bindings[0];
        this.itemText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, since no variables exist.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so no change reaches here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
