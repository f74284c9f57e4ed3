/*
 * Binds a fixed empty-state layout of image, title, button and spacer into the fields of
 * ButtonBarBinding. It has no variables and no observed fields, so its dirty flag only records
 * that the first bind is still owed, and the flag is cleared the first time bindings run.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class EmptyStateBinding2 extends ButtonBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root,
     * which the constructor reads as bindings[0].
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_space, 1);
        sViewsWithIds.put(R.id.empty_image, 2);
        sViewsWithIds.put(R.id.empty_title, 3);
        sViewsWithIds.put(R.id.empty_btn, 4);
    }
    private long mDirtyFlags;

    public EmptyStateBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, plus the four ids above at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EmptyStateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the slots in a different order: button 4, image 2, title 3, root 0,
        // spacer 1.
        super(bindingComponent, root, 0, (Button) bindings[4], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (LinearLayoutCompat) bindings[0], (View) bindings[1]);
        // Sets every bit dirty until invalidateAll narrows the mask to 1.
        this.mDirtyFlags = -1L;

        bar.setTag(null);

        setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
