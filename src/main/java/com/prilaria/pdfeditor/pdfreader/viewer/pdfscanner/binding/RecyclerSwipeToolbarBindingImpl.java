/*
 * Binds the refreshable list layout. mapBindings returns a five-slot array: the root in slot 0, an
 * unnamed FrameLayout in slot 1 that has no id entry and is found by its layout tag, and the
 * toolbar, refresh layout and list in slots 2 to 4. The root and frame are kept privately and
 * their tags cleared. The dirty-flag methods only mark and clear pending work, since the layout
 * has no variables.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class RecyclerSwipeToolbarBindingImpl extends RecyclerSwipeToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 because slot 0 is the root and slot 1 is the frame located by tag
        // rather than by id.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.refreshRecyclerView, 4);
    }
    /**
     * All bits start set, so the binding reads as pending until invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    /**
     * Kept only so its lookup tag can be cleared, because no public field exposes this frame.
     */
    private final FrameLayout contentFrame;

    public RecyclerSwipeToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerSwipeToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (KSwipeRefreshLayout) bindings[3]
            , (KSToolbar) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        // Both private views lose the tags mapBindings matched on. The root then gets this binding
        // stored on it by setRootTag.
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The exact bit does not matter here: hasPendingBindings only checks for a
                // non-zero value, and executeBindings clears every bit.
                mDirtyFlags = 0x2L;
        }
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
            // Nothing is bound from data, so the pass just resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
