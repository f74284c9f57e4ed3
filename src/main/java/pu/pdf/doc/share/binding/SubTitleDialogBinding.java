/*
 * Binds a dialog, a RelativeLayout root with a sub title and ok and cancle texts, to
 * TripleTextBaseBinding. mapBindings collects four slots and the private constructor casts them.
 * The layout has no variables, so only a dirty flag is set and cleared.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class SubTitleDialogBinding extends TripleTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sub_title takes slot 1, ok slot 2 and cancle slot 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_title, 1);
        sViewsWithIds.put(R.id.ok, 2);
        sViewsWithIds.put(R.id.cancle, 3);
    }

    // views
    private final RelativeLayout rootLayout;


    /**
     * -1 sets every bit, so a binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { mDirtyFlags = 1L; } requestRebind();    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }// onFieldChange

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }



    public SubTitleDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }// constructor

    private SubTitleDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the base parameter order, cancle in slot 3 becomes negativeText, ok in slot 2 becomes
        // positiveText and sub_title in slot 1 becomes titleText.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
