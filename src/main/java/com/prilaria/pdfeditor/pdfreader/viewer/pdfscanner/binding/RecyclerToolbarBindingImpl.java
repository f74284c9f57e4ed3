/*
 * Creates the list-with-toolbar binding. mapBindings puts the root in slot 0, the toolbar in slot
 * 1 and the list in slot 2 of a three-slot array. The constructor casts those slots for the parent
 * and then clears the root's lookup tag. With no variables or observed fields, the dirty flag only
 * records that a rebind was requested until executeBindings clears it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 and 2. Slot 0 belongs to the root, hence the array size of 3.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * Starts fully set so the binding counts as pending from the first moment.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public RecyclerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (KSToolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag used during lookup. setRootTag then attaches this binding to the root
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
        // The flag is set under the lock first, so the scheduled pass sees pending work.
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
            // The only work of a pass is clearing the flags, because no view receives a bound
            // value.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
