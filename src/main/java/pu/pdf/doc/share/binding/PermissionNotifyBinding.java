/*
 * Binds a permission prompt layout, a ConstraintLayout with a title, two background views and set
 * and cancel buttons, to ActionBaseBinding's fields. The public constructor has mapBindings gather
 * six slots and the private one casts them. The layout has no variables, so invalidateAll and
 * executeBindings only set and clear a dirty flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class PermissionNotifyBinding extends ActionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for each view id, with slot 0 for the root. btn_notify_cancel in slot 5 becomes
     * cancelText and btn_notify_set in slot 4 becomes actionButton.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.v_permission_bg, 3);
        sViewsWithIds.put(R.id.btn_notify_set, 4);
        sViewsWithIds.put(R.id.btn_notify_cancel, 5);
    }

    // views
    private final ConstraintLayout rootLayout;



    /**
     * The initial -1 sets every bit, so a binding is reported pending until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0;  }
    }// hasPendingBindings

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 1L; }
        requestRebind();
    }// invalidateAll

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }


    public PermissionNotifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }// constructor

    private PermissionNotifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[5], (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[2], (View) bindings[1], (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared and the binding is stored on root. invalidateAll runs last, after all
        // fields exist.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
