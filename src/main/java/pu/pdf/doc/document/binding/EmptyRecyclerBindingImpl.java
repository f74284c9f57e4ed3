/*
 * Binds a layout whose FrameLayout root holds an EmptyRecyclerView and a ViewStub. The layout has
 * no variables and no observed fields, so the binding does three things: it maps the views, it
 * tracks one dirty bit, and it runs the stub layout's bindings once the stub has been inflated.
 * The public constructor collects the views with mapBindings and hands them to the private
 * constructor. The private constructor links the stub proxy to this binding and schedules the
 * first pass.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;

public class EmptyRecyclerBindingImpl extends RecyclerBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root, so the
     * array needs 3 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_recycler_view, 1);
        sViewsWithIds.put(R.id.empty_stub, 2);
    }
    // Members
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the first pass. The
     * constructor's invalidateAll call then sets it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public EmptyRecyclerBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyRecyclerBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        super(_bindingComponent, root, 0, (EmptyRecyclerView)_clazzs[1], new ViewStubProxy((ViewStub) _clazzs[2]));
        // Registers this binding as the stub's container so the stub's binding, once inflated, can
        // be driven from executeBindings.
        this.mEmptyStub.setContainingBinding(this);
        this.rootLayout = (FrameLayout)_clazzs[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (mDirtyFlags != 0L){
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this){
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId){
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this){
            this.mDirtyFlags = 0L;
        }
        // getBinding stays null until the stub is inflated. After that, each pass here also runs
        // the inflated layout's pending bindings.
        if (this.mEmptyStub.getBinding() != null){
            executeBindingsOn(this.mEmptyStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
