/*
 * Binds the camera screen layout to typed view references. The static table maps each view id to a
 * slot, and mapBindings fills a 16-slot array from the inflated root. The private constructor
 * casts each slot and hands it to the base class, which exposes the views as public fields. Slot 0
 * holds the root RelativeLayout, which this class keeps privately. The layout has no variables or
 * observable fields, so the remaining methods only track whether the single empty rebind has run.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

public class CameraActivityBinding extends pu.pdf.doc.picture.binding.CameraBaseBinding {
    /**
     * Null because this layout's bindings pull in no included layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_top_bar_container, 1);
        sViewsWithIds.put(R.id.camera_top_cancel, 2);
        sViewsWithIds.put(R.id.camera_top_auto_rec, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.camera_top_flash, 5);
        sViewsWithIds.put(R.id.camera_preview_content, 6);
        sViewsWithIds.put(R.id.camera_texture_view, 7);
        sViewsWithIds.put(R.id.capture_anim_view, 8);
        sViewsWithIds.put(R.id.edges, 9);
        sViewsWithIds.put(R.id.camera_bottom_bar_container, 10);
        sViewsWithIds.put(R.id.camera_bottom_bar_pictures, 11);
        sViewsWithIds.put(R.id.camera_bottom_bar_thumb_num, 12);
        sViewsWithIds.put(R.id.camera_bottom_bar_select_pic, 13);
        sViewsWithIds.put(R.id.camera_bottom_bar_take_picture, 14);
        sViewsWithIds.put(R.id.camera_bottom_bar_done, 15);
    }
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so a binding counts as pending from construction. invalidateAll
     * sets it to 1 and executeBindings sets it to 0, and only 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    public CameraActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The count 16 is one slot for the root plus the 15 id slots numbered 1 to 15. An id index
        // of 16 or more would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CameraActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Slot 10
        // (camera_bottom_bar_container) comes first and slot 15 (camera_bottom_bar_done) second,
        // so reordering either side misassigns a view or fails a cast. The 0 is the count of
        // observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[15]
                , (pdf.doc.picture.ui.RoundImageView) bindings[11]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.FrameLayout) bindings[6]
                , (pdf.doc.picture.ui.AutoFitTextureView) bindings[7]
                , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (pdf.doc.picture.ui.QuadCover) bindings[9]
                , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root view now that mapBindings has consumed it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can be found from the view later.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind, so hasPendingBindings returns true
        // until executeBindings runs.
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
        // Runs after the lock is released; it only schedules the rebind rather than running it
        // here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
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
