/*
 * Binds a stroke-width layout that declares no variables. The public constructor maps the inflated
 * tree into a five-slot array, passes the four stroke views to StrokeWidthBaseBinding, keeps the
 * LinearLayout root and schedules one rebind. executeBindings only clears the dirty flags, so the
 * views are left as inflated.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckLineImgView;
import pu.pdf.doc.viewer.R;

public class StrokeWidthBinding extends StrokeWidthBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 at first, then 0x1 after invalidateAll, then 0 after executeBindings.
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

    public StrokeWidthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and iv_stroke_0 to iv_stroke_3 at indexes 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StrokeWidthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field number is one above its ID suffix: iv_stroke_0 at index 1 becomes stroke1,
        // and iv_stroke_3 at index 4 becomes stroke4.
        super(bindingComponent, root, 0
            ,
            (CheckLineImgView) bindings[1]
                , (CheckLineImgView) bindings[2]
                , (CheckLineImgView) bindings[3]
                , (CheckLineImgView) bindings[4]
        );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // ---- constructor ------ end ------

    // ---- assets ------ start ------
    static {
        // Any ID added here needs an index below the size given to mapBindings, which is currently
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_stroke_0, 1);
        sViewsWithIds.put(R.id.iv_stroke_1, 2);
        sViewsWithIds.put(R.id.iv_stroke_2, 3);
        sViewsWithIds.put(R.id.iv_stroke_3, 4);
    }
    // ---- assets ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
