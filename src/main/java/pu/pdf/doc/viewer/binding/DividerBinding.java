/*
 * Binds a divider layout made of a single root View. There is no ID table, so the only slot
 * mapBindings fills is index 0, and AppBaseBinding receives no views besides the root. As in the
 * other bindings without variables, executeBindings only clears the dirty flags that the
 * constructor's invalidateAll set.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DividerBinding extends AppBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, because the only view this binding keeps is the root, which reaches index 0 without an
     * ID entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Set to -1 at first, then 0x1 after invalidateAll, then 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final View root;

    // ---- brain ------ start ------

    // runs when update view
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // marks all bindings dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true if pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // ---- brain ------ end ------

    // ---- constructor ------ start ------

    public DividerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 1 leaves room for the root alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.root = (View) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // ---- constructor ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
