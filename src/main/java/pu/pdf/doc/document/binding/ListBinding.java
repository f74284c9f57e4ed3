package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class ListBinding extends BaseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The toolbar and recycler are found by id into slots 2 and 3; slots 0 and 1 are the
        // tagged root and FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout container;
    // runtime
    private long dirtyFlags = -1L;

    public ListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, FrameLayout, toolbar and RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 3 becomes recyclerView and slot 2 becomes toolbar; only the two tagged views have their
     * tags cleared.
     */
    private ListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 0 , ((RecyclerView) bindings[3]) , ((KSToolbar) bindings[2]) );

        // views
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.container = ((FrameLayout) bindings[1]);
        this.container.setTag(null);

        // root
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until the next pass.
            dirtyFlags = 0x1l;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no observable can report a change.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
