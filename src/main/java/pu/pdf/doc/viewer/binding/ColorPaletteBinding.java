/*
 * Binds a colour palette layout that declares no variables. The public constructor maps the
 * inflated tree into a six-slot array, passes the five colour views to ColorPaletteBaseBinding,
 * keeps the LinearLayout root and schedules a rebind. executeBindings only clears the dirty flags,
 * so hasPendingBindings is true from construction until that first pass.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.CircleColorView;
import pu.pdf.doc.viewer.R;

public class ColorPaletteBinding extends ColorPaletteBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 at first, then 0x1 by the constructor's invalidateAll, then 0 once executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout root;

    // ---- brain ------ start ------

    // runs when update view
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // marks all bindings dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true if pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // ---- brain ------ end ------

    // ---- constructor ------ start ------

    public ColorPaletteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 and R.id.color_0 to R.id.color_4 at indexes 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ColorPaletteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field number is one above its ID suffix: color_0 at index 1 becomes color1, and
        // color_4 at index 5 becomes color5.
        super(bindingComponent, root, 0
            ,
            (CircleColorView) bindings[1]
                , (CircleColorView) bindings[2]
                , (CircleColorView) bindings[3]
                , (CircleColorView) bindings[4]
                , (CircleColorView) bindings[5]
        );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // ---- constructor ------ end ------

    // ---- assets ------ start ------
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_0, 1);
        sViewsWithIds.put(R.id.color_1, 2);
        sViewsWithIds.put(R.id.color_2, 3);
        sViewsWithIds.put(R.id.color_3, 4);
        sViewsWithIds.put(R.id.color_4, 5);
    }
    // ---- assets ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
