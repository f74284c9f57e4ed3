/*
 * Concrete ToolbarRecyclerBinding for a LinearLayout that holds a toolbar and a FrameLayout
 * containing the list and an empty-state ViewStub. It has no variables, so a pass only clears one
 * dirty bit and runs the stub layout's bindings once the stub has been inflated. The constructor
 * links the stub proxy to this binding so the inflated layout's binding can be reached from here.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar, list and stub fill slots 2 to 4. The root (slot 0) and the FrameLayout (slot 1)
     * have no listed ids and are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.empty_stub, 4);
    }
    // Members
    private final LinearLayout rootLayout;
    private final FrameLayout emptyContainer;
    private long mDirtyFlags = -1L;

    public ToolbarRecyclerBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolbarRecyclerBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        super(_bindingComponent, root, 0, new ViewStubProxy((ViewStub)_clazzs[4]), (EmptyRecyclerView) _clazzs[3],(KSToolbar)_clazzs[2]);
        // Links the proxy to this binding before any inflation, so the stub's layout gets a
        // binding attached to this one.
        this.emptyStub.setContainingBinding(this);
        this.rootLayout = (LinearLayout) _clazzs[0];
        this.rootLayout.setTag(null);
        this.emptyContainer = (FrameLayout) _clazzs[1];
        this.emptyContainer.setTag(null);
        setRootTag(root);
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
        // getBinding is null until the stub inflates. From then on, each pass also executes the
        // inflated layout's bindings.
        if (this.emptyStub.getBinding() != null){
            executeBindingsOn(this.emptyStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
