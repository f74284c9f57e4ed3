/*
 * Binds a loading layout, a ConstraintLayout root with a progress bar and an image, to
 * LoadingImageBaseBinding's fields. mapBindings fills a three-slot array and the private
 * constructor casts each slot. With no variables, the binding work reduces to clearing a dirty
 * flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class LoadingProgressBinding extends LoadingImageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * progress_bar fills slot 1 and iv_loading slot 2. The constructor therefore reads slot 2
     * first, to match the base class's loadingImage, progressBar order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.iv_loading, 2);
    }

    // views
    private final ConstraintLayout rootLayout;


    /**
     * All bits are set at creation, which keeps hasPendingBindings true until executeBindings runs
     * once.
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



    public LoadingProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }// constructor

    private LoadingProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag, storing this binding on root, and calling invalidateAll last
        // keeps a rebind from starting before the fields are set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
