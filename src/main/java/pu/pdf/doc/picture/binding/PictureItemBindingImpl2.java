/*
 * Binds a layout holding one ImageView, picImageView, under its root. mapBindings fills a two-slot
 * array, and slot 1 goes to the base class. The dirty flag is raised on construction and dropped
 * by executeBindings. No variable or observed field exists, so binding changes no view.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

/**
 * Binds pdf_picture_preview_recycler_item_layout.
 */
public class PictureItemBindingImpl2 extends SingleImageBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array; the root is index 0
    static {
        sViewsWithIds = new SparseIntArray();
        // The only id; slot 0 is the root.
        sViewsWithIds.put(R.id.picImageView, 1);
    }

    private long mDirtyFlags = -1L;

    public PictureItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root plus picImageView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PictureItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets the image as its single view. The cast fails if the layout's view
        // with this id is not an ImageView.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests the first rebind; the flag goes from -1 to 1 here.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // the layout has no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never reports a change.
        return false;
    }

    // nothing is bound; only the dirty flags are cleared
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
