/*
 * Binds the mode selector layout. Seven view ids map to slots 1 to 7, mapBindings fills an
 * eight-slot array from the root, and the constructor casts the slots into the base class's
 * fields. The same ids appear in the crop binding under other slot numbers, because each binding
 * keeps its own table. There are no variables or observable fields, so the other methods only keep
 * the dirty flag.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

public class ModeSelectorBinding extends pu.pdf.doc.picture.binding.ModeSelectorBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_parent, 1);
        sViewsWithIds.put(R.id.edit_origin_mode, 2);
        sViewsWithIds.put(R.id.iv_origin_mode, 3);
        sViewsWithIds.put(R.id.edit_BW_mode, 4);
        sViewsWithIds.put(R.id.iv_BW_mode, 5);
        sViewsWithIds.put(R.id.rl_enhance_mode, 6);
        sViewsWithIds.put(R.id.iv_enhance_mode, 7);
    }
    private final android.widget.LinearLayout mboundView0;

    /**
     * The initial -1 keeps hasPendingBindings true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public ModeSelectorBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus the ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ModeSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base parameters. Slot 4 (edit_BW_mode) goes to bwModeLayout and slot 2
        // (edit_origin_mode) to originModeLayout. Then come the icons at 5, 7 and 3, the parent at
        // 1, and slot 6 (rl_enhance_mode) last.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules the first, empty rebind.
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
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // nothing is bound; only the dirty flags are cleared
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // the layout has no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
