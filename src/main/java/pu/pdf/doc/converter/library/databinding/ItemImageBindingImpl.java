/*
 * Concrete binding for the image item layout, which has no variables or observed fields. The
 * constructor maps the inflated view into one slot, clears the icon's tag, ties the root to this
 * binding and schedules a first rebind. The dirty state is a single bit, and executeBindings only
 * clears it because there is nothing to apply.
 */
package pu.pdf.doc.converter.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemImageBindingImpl extends ItemImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * This starts at -1 (all bits set), so hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemImageBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array has 1 slot, and with no includes or id table slot 0 holds the image view cast
        // below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ImageView) objArr[0]);
        this.icon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
            // There is no data to bind, so this only resets the bit that invalidateAll set; after
            // this, hasPendingBindings returns false.
            this.mDirtyFlags = 0L;
        }
    }

    // the layout has no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
