/*
 * Binds a card layout that has no variables. The static table gives five child view IDs the
 * indices 1 to 5, mapBindings collects the root and those views into a six-slot array, and the
 * constructor hands them to the base binding. Nothing is observed or bound, so the dirty flag only
 * records whether the one invalidate-and-clear cycle is still pending, and executeBindings just
 * resets it.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;

public class NoAdCardBinding extends NoAdCardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 of the bindings array is the root, so the IDs start at 1, and the size 6 passed
        // to mapBindings must cover the highest index, 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_ad_card_icon_iv, 1);
        sViewsWithIds.put(R.id.no_ad_card_title_iv, 2);
        sViewsWithIds.put(R.id.no_ad_card_desc_iv, 3);
        sViewsWithIds.put(R.id.no_ad_card_free_tv, 4);
        sViewsWithIds.put(R.id.no_ad_card_close_tv, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public NoAdCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NoAdCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because this layout registers no observables. The slots are passed
        // in the base constructor's parameter order, 5, 3, 4, 1, 2, not by index.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // clears it.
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
        // this layout binds no variables, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
