/*
 * Binds a privacy dialog to CloseDialogBaseBinding: a RelativeLayout root with a close image,
 * description, privacy policy text, agree button and ads prompt. mapBindings fills six slots and
 * the private constructor casts each to its field. The layout has no variables, so invalidateAll
 * and executeBindings only move a dirty flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class PrivacyCloseDialogBinding extends CloseDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 holds the root, so the ids take slots 1 to 5 and the array size is 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.desc, 2);
        sViewsWithIds.put(R.id.privacy_policy, 3);
        sViewsWithIds.put(R.id.agree, 4);
        sViewsWithIds.put(R.id.ads_prompt_des, 5);
    }

    // views
    private final RelativeLayout rootLayout;


    /**
     * -1 marks every bit dirty, so a binding is reported pending until executeBindings has run.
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



    public PrivacyCloseDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }// constructor

    private PrivacyCloseDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first two arguments come from the highest slots: ads_prompt_des in slot 5, then
        // agree in slot 4, matching the base parameters.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[5], (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
