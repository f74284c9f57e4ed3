/*
 * Binds a layout with a FrameLayout root and one close ImageView, which it passes to
 * ImageBaseBinding. It declares no variables. The constructor maps a two-slot array, keeps the
 * root and schedules a rebind whose executeBindings only clears the dirty flags.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;

public class PageCloseBinding extends ImageBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 at first, then 0x1 after invalidateAll; hasPendingBindings stays true until
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout root;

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

    public PageCloseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and R.id.close at 1, as set in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PageCloseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close image is the only view passed to the superclass.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
        );
        this.root = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // ---- constructor ------ end ------

    // ---- assets ------ start ------
    static {
        // Adding an ID here also means raising the size given to mapBindings, because every index
        // must fit in that array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
    }
    // ---- assets ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
