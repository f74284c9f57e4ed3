/*
 * Binds a colour-check layout that declares no variables. The public constructor maps the inflated
 * tree into a seven-slot array, passes the six identified views to ColorCheckBaseBinding, keeps
 * the LinearLayout root and schedules one rebind. The dirty-flag methods only record whether that
 * first pass has run, because executeBindings sets nothing on the views.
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

import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import pu.pdf.doc.viewer.R;

public class ColorCheckBinding extends ColorCheckBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so every bit reads as dirty until the constructor's invalidateAll sets it to
     * 0x1. executeBindings then clears it to 0, after which hasPendingBindings returns false.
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

    public ColorCheckBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 holds the root, and indexes 1 to 6 hold the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ColorCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the static table, indexes 3 to 6 are the dark, green, blue and red check
        // marks, and indexes 1 and 2 are the reduce and plus images. Changing either the table or
        // these casts means changing the other too.
        super(bindingComponent, root, 0
            ,
            (CheckMarkView) bindings[3]
                , (CheckMarkView) bindings[4]
                , (CheckMarkView) bindings[5]
                , (CheckMarkView) bindings[6]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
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
        // Every index registered here must be below the size passed to mapBindings, which is
        // currently 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_font_reduce, 1);
        sViewsWithIds.put(R.id.img_font_plus, 2);
        sViewsWithIds.put(R.id.check_mark_dark, 3);
        sViewsWithIds.put(R.id.check_mark_green, 4);
        sViewsWithIds.put(R.id.check_mark_blue, 5);
        sViewsWithIds.put(R.id.check_mark_red, 6);
    }
    // ---- assets ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
