/*
 * Concrete binding for the model item layout, which declares no variables. A static id table tells
 * mapBindings which child views to collect. The constructor hands three of them to the base class,
 * keeps the root FrameLayout and queues one rebind. With nothing to apply, executeBindings only
 * clears the single dirty bit.
 */
package pu.pdf.doc.converter.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

public class ItemModelBindingImpl extends ItemModelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;
    /**
     * This starts at -1 so a binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each entry maps a view id to its slot in the mapBindings array. Slot 0 is not listed
        // here and is read below as the root FrameLayout.
        sViewsWithIds.put(R.id.iv_model_image, 1);
        sViewsWithIds.put(R.id.tv_model_des, 2);
        sViewsWithIds.put(R.id.rl_pdf_model_selected, 3);
    }

    public ItemModelBindingImpl(DataBindingComponent bindingComponent, View view) {
        // There are 4 slots: the root plus the three ids listed above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemModelBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are handed over in the base constructor's order: slot 1 is the image, slot 3 the
        // check icon and slot 2 the label, matching the id table.
        super(bindingComponent, view, 0, (KImageView) objArr[1], (ImageView) objArr[3], (TextView) objArr[2]);
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag(null);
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
            this.mDirtyFlags = 0L;
        }
    }

    // the layout has no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
