/*
 * Binds a dialog layout that has no variables: its root holds an included layout, whose binding is
 * created here, and an ok text view. All binding work is delegated to the included binding, which
 * is attached as a contained binding and executed whenever this one executes. This binding's own
 * flags only record that a pass is due.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;

public class HomeDialogBinding extends ItemHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly in the root (slot 0) and its binding goes to slot 1 of the 3
        // mapped slots; the ok view takes slot 2.
        sIncludes.setIncludes(0, new String[]{"fragment_home"}, new int[]{1}, new int[]{R.layout.fragment_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ok, 2);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    public HomeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, id 0, for the included binding, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (pu.pdf.doc.document.binding.RefreshRecyclerBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        setContainedBinding(this.includedToolbar);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; bit 0x1 is set when the included binding reports a
                // change.
                mDirtyFlags = 0x2L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts, since executeBindings runs it.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHome((pu.pdf.doc.document.binding.RefreshRecyclerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHome(pu.pdf.doc.document.binding.RefreshRecyclerBinding Home, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound here, so the flags are simply cleared before the included
        // binding runs its pending work.
        synchronized(this) {
                mDirtyFlags = 0;
        }
        executeBindingsOn(includedToolbar);
    }
    

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
