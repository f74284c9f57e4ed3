/*
 * Binds a privacy consent layout to AgreeButtonBaseBinding: a LinearLayout root with logo, title,
 * description, privacy policy text, agree button and ads prompt. mapBindings fills seven slots
 * from the ids in sViewsWithIds, and the private constructor casts them in the base class's
 * parameter order. With no variables, binding only sets and clears a dirty flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class PrivacyAgreeBinding extends AgreeButtonBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and slots 1 to 6 follow this map; for example, privacy_policy in slot 4
     * becomes privacyText.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_logo, 1);
        sViewsWithIds.put(R.id.app_title, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.privacy_policy, 4);
        sViewsWithIds.put(R.id.agree, 5);
        sViewsWithIds.put(R.id.ads_prompt_des, 6);
    }

    // views
    private final LinearLayout rootLayout;


    /**
     * Starts with all bits set, so hasPendingBindings is true before the first binding pass. It is
     * guarded by the instance lock.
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


    public PrivacyAgreeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }// constructor

    private PrivacyAgreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 and 5 come first because the base constructor takes adsPromptDes and agreeButton
        // before the logo.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[6], (android.widget.Button) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
