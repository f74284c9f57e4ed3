/*
 * Binds the preview screen layout. A static table maps 15 view ids to slots 1 to 15, and
 * mapBindings fills a 16-slot array from the inflated root. The constructor casts each slot into
 * the matching base-class field. Slot 0 holds the root LinearLayout, kept privately. The layout
 * declares no variables or observable fields, so the dirty flag only records whether the single
 * empty rebind has happened.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

public class PreviewActivityBinding extends pu.pdf.doc.picture.binding.PreviewBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_picture_top_bar, 1);
        sViewsWithIds.put(R.id.top_bar_back, 2);
        sViewsWithIds.put(R.id.top_bar_done, 3);
        sViewsWithIds.put(R.id.recycler_view_container, 4);
        sViewsWithIds.put(R.id.preview_picture_recycler, 5);
        sViewsWithIds.put(R.id.bottom_bar_add_container, 6);
        sViewsWithIds.put(R.id.bottom_add_photo_container, 7);
        sViewsWithIds.put(R.id.preview_add_photo_iv, 8);
        sViewsWithIds.put(R.id.preview_add_photo_tv, 9);
        sViewsWithIds.put(R.id.bottom_add_scan_container, 10);
        sViewsWithIds.put(R.id.preview_add_scan_iv, 11);
        sViewsWithIds.put(R.id.preview_add_scan_tv, 12);
        sViewsWithIds.put(R.id.bottom_adjust_container, 13);
        sViewsWithIds.put(R.id.preview_adjust_iv, 14);
        sViewsWithIds.put(R.id.preview_adjust_tv, 15);
    }
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public PreviewActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: slot 0 for the root plus the 15 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PreviewActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's order, grouped by kind rather than by slot. The
        // containers at slots 7, 10 and 13 come first, then slot 6, then the icon and text pairs 8
        // and 9, 11 and 12, 14 and 15. Four LinearLayout, four TextView and three ImageView
        // arguments can be swapped without a compile error, so each must stay at the position of
        // its named parameter.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
                , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings is true until it runs.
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
