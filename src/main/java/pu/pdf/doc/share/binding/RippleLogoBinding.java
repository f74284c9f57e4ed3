/*
 * Binds a logo layout, a FrameLayout root with a KSRippleImageView and a red dot view, to
 * RippleLogoBaseBinding. mapBindings gathers three slots and the private constructor casts them.
 * The layout has no variables, so binding work only sets and clears a dirty flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class RippleLogoBinding extends RippleLogoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.iv_red_dot, 2);
    }

    // views
    private final FrameLayout rootLayout;


    /**
     * Starts with all bits set, so hasPendingBindings is true until executeBindings runs once.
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


    public RippleLogoBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root in slot 0, iv_logo in slot 1 and iv_red_dot in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }// constructor

    private RippleLogoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[1]
                , (View) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag is cleared and this binding is stored on root. invalidateAll comes last, so a
        // rebind sees all fields set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }// constructor

}// class
