/*
 * Sets up the toolbar-and-list binding. mapBindings fills a three-slot array: the root at index 0,
 * the toolbar at 1 and the list at 2. The constructor casts these for the parent, clears the
 * root's lookup tag and registers this binding on the root. The dirty flag is set by invalidateAll
 * and cleared by executeBindings, since nothing else is bound.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class RecyclerToolbarOnlyBindingImpl extends RecyclerToolbarOnlyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here are the array indexes the constructor reads. For example, the list
        // id maps to 2, so bindings[2] becomes recyclerView.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * Initial value of all ones keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public RecyclerToolbarOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerToolbarOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (KSToolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings found the root by. setRootTag then links the binding to the
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Scheduling through requestRebind lets repeated invalidations before one frame lead to a
        // single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            // A pass has nothing to set on the views, so it only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
