/*
 * Binds a rating layout with no variables: the public constructor maps the root into two slots,
 * gives the AppCompatTextView in slot 1 to RatingBinding and keeps the LinearLayout in slot 0 as
 * ratingRoot. Because nothing is bound to data, the only state is a dirty bit that invalidateAll
 * sets and executeBindings clears.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.R;

public class RatingBindingImpl extends RatingBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_rating, 1);
    }

    private final android.widget.LinearLayout ratingRoot;

    /**
     * Begins at -1, so hasPendingBindings is true before the first pass; after executeBindings it
     * stays 0 until invalidateAll sets 0x1 again.
     */
    private long dirtyFlags = -1L;

    public RatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }

    private RatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);

        this.ratingRoot = (android.widget.LinearLayout) bindings[0];
        // The root is located by its binding tag, which is cleared after it is stored.
        this.ratingRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variable.
        return false;
    }
}
