/*
 * Binds the crop screen layout. A static table maps 14 view ids to slots 1 to 14, and mapBindings
 * fills a 15-slot array from the inflated root. The private constructor casts each slot and passes
 * it into the base class's public fields. Slot 0 holds the root LinearLayout, kept privately. With
 * no variables or observable fields, the remaining methods only manage a dirty flag for the single
 * empty rebind.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

public class CropActivityBinding extends pu.pdf.doc.picture.binding.CropBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_container, 1);
        sViewsWithIds.put(R.id.top_bar_cancle, 2);
        sViewsWithIds.put(R.id.top_bar_confim, 3);
        sViewsWithIds.put(R.id.crop_view, 4);
        sViewsWithIds.put(R.id.ll_parent, 5);
        sViewsWithIds.put(R.id.edit_origin_mode, 6);
        sViewsWithIds.put(R.id.iv_origin_mode, 7);
        sViewsWithIds.put(R.id.edit_BW_mode, 8);
        sViewsWithIds.put(R.id.iv_BW_mode, 9);
        sViewsWithIds.put(R.id.rl_enhance_mode, 10);
        sViewsWithIds.put(R.id.iv_enhance_mode, 11);
        sViewsWithIds.put(R.id.bottom_bar_container, 12);
        sViewsWithIds.put(R.id.bottom_bar_cancle, 13);
        sViewsWithIds.put(R.id.bottom_bar_done, 14);
    }
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    public CropActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the 14 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CropActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments match the base constructor's parameter order: slot 13 (bottom_bar_cancle)
        // comes first, then slot 12 (bottom_bar_container), so the slot numbers jump around. Four
        // TextView, three RelativeLayout and three ImageView arguments can be swapped without a
        // compile error, so each slot must line up with its id.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[13]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (pdf.doc.picture.ui.ImageCropView) bindings[4]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has been read by mapBindings and is cleared here.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings returns true.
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
