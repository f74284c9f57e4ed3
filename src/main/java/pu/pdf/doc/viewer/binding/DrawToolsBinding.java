/*
 * Binds a drawing-tools layout that holds a pen image and an eraser image, exposed through
 * ImagePairBaseBinding's imageFirst and imageSecond. The constructor maps a three-slot array,
 * keeps the LinearLayout root and schedules one rebind. That rebind sets nothing on the views and
 * only clears the dirty flags.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;

public class DrawToolsBinding extends ImagePairBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 at first, then 0x1 after invalidateAll; hasPendingBindings stays true until
     * executeBindings resets it to 0.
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

    public DrawToolsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the pen at 1 and the eraser at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DrawToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is reversed against the table. imageFirst receives index 2, the
        // img_anno_draw_eraser view, and imageSecond receives index 1, the pen, so code that uses
        // these fields must follow that mapping.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.root = (LinearLayout) bindings[0];
        // The root's tag is cleared before the root is registered with this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // ---- constructor ------ end ------

    // ---- assets ------ start ------
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_anno_draw_pen, 1);
        sViewsWithIds.put(R.id.img_anno_draw_eraser, 2);
    }
    // ---- assets ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
