/*
 * Ties the views of one layout to typed fields. The static id table tells mapBindings which views
 * to collect, and the private constructor casts each slot into the base class's fields. The
 * dirty-flag methods let the binding machinery see when a rebind is pending. The layout has no
 * variables or observed fields, so a rebind does nothing but clear the flag.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

/**
 * Binds pdf_picture_all_picture_main_layout.
 */
public class AllPictureBindingImpl extends AllPictureBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds six view ids, but the array from mapBindings has seven slots because slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array; the root is index 0
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_all_picture, 1);
        sViewsWithIds.put(R.id.top_bar_back, 2);
        sViewsWithIds.put(R.id.top_bar_done, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.thumbNumText, 5);
        sViewsWithIds.put(R.id.topBarContainer, 6);
    }

    /**
     * Starts with every bit set. The constructor lowers it to 1 through invalidateAll, and
     * executeBindings drops it to 0.
     */
    private long mDirtyFlags = -1L;

    public AllPictureBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and fills a 7-slot array by the ids above, so a
        // view whose id is absent leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AllPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException. A field count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first pass runs even though
        // nothing is bound.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // The lock makes this write visible to the thread that later reads the flag in
        // hasPendingBindings or executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // the layout has no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller the variable id was not accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind.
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
