/*
 * Binds a layout whose root is a ConstraintLayout but which has no variables and no observed
 * fields. The constructor maps the root and clears its tag, then calls invalidateAll, which sets
 * one dirty bit and requests a rebind. executeBindings only clears that bit, so hasPendingBindings
 * turns false after the first pass, and setVariable rejects every id.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConstraintItemBindingImpl extends EmptyViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout constraintLayout;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true until the first
     * executeBindings, even before invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public ConstraintItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a one-slot array from the root view, and slot 0 is the
        // ConstraintLayout that the private constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewsWithIds));
    }

    private ConstraintItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
