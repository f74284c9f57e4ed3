/*
 * Binds the status item layout, which declares no variables. mapBindings fills a 5-slot array: the
 * ConstraintLayout root goes in slot 0, and the shape view, logo, title and description go in
 * slots 1 to 4, found through sViewsWithIds. The flag logic only keeps hasPendingBindings
 * accurate; executeBindings changes no view, and setVariable refuses every id.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.editor.R;

public class StatusItemBindingImpl extends StatusItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_shape, 1);
        sViewsWithIds.put(R.id.iv_status_logo, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
    }

    private long mDirtyFlags = -1L;

    public StatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (v_shape) becomes shapeView, the last constructor argument, so argument order
        // differs from slot order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[1]);
        // The root is the only view found by its tag rather than its id; the tag is cleared after
        // lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // There is nothing to bind, so clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
