package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class RecentFileBinding extends BaseFileRadarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // tv_recent goes to slot 1 and the divider to slot 2; slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_recent, 1);
        sViewsWithIds.put(R.id.fileradar_layout_divide, 2);
    }

    // runtime
    private long dirtyFlags = -1L;

    public RecentFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 2 becomes divider, slot 0 becomes container and slot 1 becomes recentText. The root is
     * the only tagged view, so only container has its tag cleared.
     */
    private RecentFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 0 , ((View) bindings[2]) , ((RelativeLayout) bindings[0]) , ((TextView) bindings[1]));

        // views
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
            // Marks a pending pass, which executeBindings clears.
            dirtyFlags = 0x1l;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change is ever reported here.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
