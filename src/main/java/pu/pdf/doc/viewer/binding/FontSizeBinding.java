/*
 * Binds a font-size layout with a FrameLayout root and reduce and plus images, and declares no
 * variables. Unlike the other concrete bindings here, it keeps no root field of its own; it passes
 * bindings[0] up, so FontSizeBaseBinding's public root field holds it. The single rebind scheduled
 * by the constructor only clears the dirty flags.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;

public class FontSizeBinding extends FontSizeBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 at first, then 0x1 after invalidateAll, then 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;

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

    public FontSizeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, img_font_reduce at 1 and img_font_plus at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FontSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // imageOne gets index 2, img_font_plus, and imageTwo gets index 1, img_font_reduce, so
        // imageOne is the plus button and imageTwo the reduce button.
        super(bindingComponent, root, 0
            ,
            (FrameLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        // this.root is the inherited FrameLayout field, already set by the super call, so its tag
        // can be cleared here before the root is registered.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // ---- constructor ------ end ------

    // ---- assets ------ start ------
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_font_reduce, 1);
        sViewsWithIds.put(R.id.img_font_plus, 2);
    }
    // ---- assets ------ end ------

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
