/*
 * Binds a loading layout, a FrameLayout root with one ImageView, and passes the image to
 * ImageOnlyBaseBinding after ViewDataBinding.mapBindings finds it. The layout has no variables, so
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class LoadingFrameBinding extends ImageOnlyBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_loading, 1);
    }

    // views
    private final FrameLayout rootLayout;


    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings. It
     * is guarded by the instance lock.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { mDirtyFlags = 1L; } requestRebind();    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }// onFieldChange

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }


    public LoadingFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root and 1 for iv_loading.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }// constructor

    private LoadingFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on
        // root. invalidateAll comes last so that a rebind sees every field set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
