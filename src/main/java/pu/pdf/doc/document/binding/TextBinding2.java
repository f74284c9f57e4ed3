package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextBinding2 extends BaseTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // runtime
    private long dirtyFlags = -1L;

    public TextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, the one-slot array holds just the tagged root, which is
        // the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * The root is the text view itself, so its layout tag is cleared before setRootTag attaches
     * this binding to that same view.
     */
    private TextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 0 , ((AppCompatTextView) bindings[ 0]));

        // views
        this.textView.setTag(null);

        // root
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // The value stays non-zero, keeping hasPendingBindings true, until executeBindings
            // clears it.
            dirtyFlags = 0x1l;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no observable is ever registered.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
