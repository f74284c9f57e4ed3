/*
 * Binds a frame layout that holds a list and a stub for the empty-state view, and wraps the stub
 * in a ViewStubProxy for AbstractListBinding. Its own layout has no variables, so executing
 * bindings clears the dirty flag and then hands off to the stub's binding. That binding exists
 * only after the stub is inflated, so pending work in the nested layout runs as part of this one.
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

public class ListWithEmptyBinding extends AbstractListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty_stub, 2);
    }
    private final FrameLayout container;
    private long mDirtyFlags;

    public ListWithEmptyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListWithEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The raw ViewStub from slot 2 is wrapped here; slot 1 is the list and slot 0 is the root
        // frame.
        super(bindingComponent, root, 0, new ViewStubProxy((ViewStub) bindings[2]), (EmptyRecyclerView) bindings[1]);
        this.mDirtyFlags = -1L;

        // Registers this binding as the owner that the proxy uses when it inflates the stub and
        // creates the nested binding.
        this.stub.setContainingBinding(this);

        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Checks only this binding's flags; pending work inside the inflated stub layout is not
     * reported here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

        // run pending bindings of the empty-state layout once its stub is inflated
        if (this.stub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
