/*
 * Concrete binding for the directory layout. The public constructor resolves the views into a
 * ten-slot array, and the private one hands those slots to DirectoryBaseBinding and keeps the
 * three container layouts. The included fragment_home layout is bound as a child, so
 * invalidateAll, hasPendingBindings and executeBindings each also act on homeContainer as well as
 * on this binding's own dirtyFlags. setViewModel only stores the model: no view here reads it, and
 * it sets no dirty bit.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileBrowse.phoneDocument.PathViewModel;

public class DirectoryBinding extends DirectoryBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIds;
    static {
        // Ten slots. The include entry states that the view in slot 2 contains the fragment_home
        // layout, and that layout's binding is placed in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(2, 
            new String[] {"fragment_home"},
            new int[] {3},
            new int[] { R.layout.fragment_home});
        // These views are found by id rather than by binding tag, into slots 4 through 9.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.toolbar, 4);
        viewIds.put(R.id.first_path_text, 5);
        viewIds.put(R.id.directory_scroll, 6);
        viewIds.put(R.id.directory_name, 7);
        viewIds.put(R.id.img_add_folder, 8);
        viewIds.put(R.id.ok, 9);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.FrameLayout leftFrame;
    private final android.widget.FrameLayout rightFrame;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x4 before any pass runs.
     */
    private long dirtyFlags = -1L;
    public DirectoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private DirectoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field, which onFieldChange treats as the included binding under id 0.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[7]
                , (pu.pdf.doc.document.common.view.BouncyHorizontalScrollView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (pu.pdf.doc.document.binding.RefreshRecyclerBinding) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar) bindings[4]
                );
        // Marks homeContainer as nested in this binding, so the child's rebind requests go through
        // this one.
        setContainedBinding(this.homeContainer);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.leftFrame = (android.widget.FrameLayout) bindings[1];
        this.leftFrame.setTag(null);
        this.rightFrame = (android.widget.FrameLayout) bindings[2];
        this.rightFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings true. The child is invalidated too, so
            // its views are rebound in the same pass.
            dirtyFlags = 0x4L;
        }
        homeContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because this binding's
        // executeBindings runs the child's pass.
        if (homeContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PathViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeViewModel((pu.pdf.doc.document.binding.RefreshRecyclerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeViewModel(pu.pdf.doc.document.binding.RefreshRecyclerBinding HomeViewModel, int fieldId) {
        // Only the all-fields id marks a change. Returning true asks ViewDataBinding to schedule a
        // rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view of this layout is bound to data, so the pass only clears the flags and runs
            // the child's pending bindings.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(homeContainer);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((PathViewModel) variable);
            return true;
        }
        return false;
    }
}
