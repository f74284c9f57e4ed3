/*
 * Binds the agreement dialog layout, rooted in a RelativeLayout, to the fields of
 * AgreementBaseBinding. The public constructor has ViewDataBinding.mapBindings gather the root and
 * the views listed in sViewsWithIds into a ten-slot array, and the private constructor casts each
 * slot into place. The layout has no variables, so the dirty flag only records whether the first
 * binding pass has run.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class AgreementDialogBinding extends AgreementBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 is left for the root, and
     * slots 1 to 9 are read by index in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_logo, 1);
        sViewsWithIds.put(R.id.app_title, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.items, 4);
        sViewsWithIds.put(R.id.agreement_cb, 5);
        sViewsWithIds.put(R.id.tvPrivacy, 6);
        sViewsWithIds.put(R.id.tvEndUser, 7);
        sViewsWithIds.put(R.id.agree, 8);
        sViewsWithIds.put(R.id.ads_prompt_des, 9);
    }

    // views
    private final RelativeLayout rootLayout;


    /**
     * Starts with every bit set, so hasPendingBindings reports true until executeBindings first
     * clears it; every access holds the instance lock.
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


    public AgreementDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The size 10 is one more than the largest slot, 9. Adding a view needs both a new map
        // entry and a larger size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }// constructor

    private AgreementDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[9], (android.widget.Button) bindings[8]
                , (android.widget.CheckBox) bindings[5], (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]);
        // The root's tag is cleared after mapping and setRootTag records this binding on root.
        // invalidateAll comes last so that a rebind only starts once every field is assigned.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
