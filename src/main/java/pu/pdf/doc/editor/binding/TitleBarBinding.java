/*
 * Data binding for a layout with no variables and no observed fields: the constructor maps the
 * single root view, marks the binding dirty and asks for a rebind, and executeBindings then only
 * clears that flag.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the text fragment layout (pdf_text_fragment). It has no variables and no observables,
 * so its only binding work is clearing the dirty flags.
 */
public class TitleBarBinding extends ViewDataBinding {

    /**
     * All bits are set until the constructor's invalidateAll runs, so a check made before then
     * already reports pending work.
     */
    private long mDirtyFlags = -1L;

    public TitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 holds just the root at index 0; there are no included layouts and no
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is reported as not handled.
        return false;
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
}
