/*
 * Binds an image-and-text layout that has no variables or observables. The public constructor maps
 * the tree into five slots, with the RelativeLayout root at slot 0 and four children from the id
 * table. The private constructor hands slots 1 to 4 to the base class in order. invalidateAll sets
 * the one dirty bit, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

public class ImageTextBindingImpl extends ImageTextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view with id iconView fills slot 1 and so becomes the base class's imageView field;
        // the other ids keep their names across slot and field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.firstTextView, 3);
        sViewsWithIds.put(R.id.secondTextView, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Starts at -1 and is set to 1 by the invalidateAll call that ends the constructor; zero means
     * no pass is pending.
     */
    private long mDirtyFlags = -1L;
    public ImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
