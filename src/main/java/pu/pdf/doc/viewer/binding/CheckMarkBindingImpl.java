/*
 * Binds a layout made of a LinearLayout root and a CheckMarkView found by id, with no variables
 * and no observed fields, so a binding pass only clears the dirty flag.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import pu.pdf.doc.viewer.R;

public class CheckMarkBindingImpl extends CheckMarkBinding2  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 0x1 initial full bind
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout checkMarkRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The check mark is located by id into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.checkMark, 1);
    }

    public CheckMarkBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CheckMarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is registered, and onFieldChange returns false.
        super(bindingComponent, root, 0
                , (CheckMarkView) bindings[1]
        );

        this.checkMarkRoot = (LinearLayout) bindings[0];
        // Clears the root's lookup tag now that the root is held in checkMarkRoot.
        this.checkMarkRoot.setTag(null);

        setRootTag(root);
        // Sets bit 1, so hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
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
        // There is nothing to bind; clearing the bit makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
