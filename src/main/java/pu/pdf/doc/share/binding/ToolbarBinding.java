/*
 * Locates the ten toolbar views by id once, when the binding is built, and passes them to
 * AbstractToolbarBinding, which keeps them in its final fields. No data is bound, so the rebind
 * that the constructor requests only clears the dirty flag.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

/**
 * Binds the shared toolbar layout; it maps views and binds no expressions.
 */
public class ToolbarBinding extends AbstractToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each id's slot number must match the bindings index that the private constructor casts.
        // Changing one without the other hands the wrong view to a field or fails the cast.
        sViewsWithIds.put(R.id.backSkip, 1);
        sViewsWithIds.put(R.id.buttonOne, 2);
        sViewsWithIds.put(R.id.buttonTwo, 3);
        sViewsWithIds.put(R.id.buttonThree, 4);
        sViewsWithIds.put(R.id.buttonFour, 5);
        sViewsWithIds.put(R.id.menuButtonLayout, 6);
        sViewsWithIds.put(R.id.rightTitle, 7);
        sViewsWithIds.put(R.id.searchEdit, 8);
        sViewsWithIds.put(R.id.spaceView, 9);
        sViewsWithIds.put(R.id.titleText, 10);
    }

    private long mDirtyFlags = -1L;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots hold the root at 0 and the ten ids at 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes 1 to 10 go to the base constructor in its parameter order, from backSkip to
        // titleText.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[2], (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[3], (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[4], (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.TextView) bindings[7], (androidx.appcompat.widget.AppCompatEditText) bindings[8], (android.view.View) bindings[9], (android.widget.TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This stays true until executeBindings runs after the constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { mDirtyFlags = 1L; } requestRebind(); }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() { synchronized (this) { mDirtyFlags = 0L; } }
}
