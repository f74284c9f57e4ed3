/*
 * Binds a layout with top-bar and bottom-bar views and a ZoomViewPager. Nine view ids map to slots
 * 1 to 9, mapBindings fills a ten-slot array from the root, and the constructor casts each slot
 * into the base class's fields. Slot 0 is the root LinearLayout, kept privately. There are no
 * variables or observable fields, so the other methods only keep the dirty flag for the single
 * empty rebind.
 */
package pu.pdf.doc.picture.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.picture.R;

public class ZoomPagerActivityBinding extends pu.pdf.doc.picture.binding.ZoomPagerBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_container, 1);
        sViewsWithIds.put(R.id.top_bar_cancle, 2);
        sViewsWithIds.put(R.id.top_bar_num, 3);
        sViewsWithIds.put(R.id.top_bar_done, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.bottom_bar_container, 6);
        sViewsWithIds.put(R.id.bottom_bar_rotate, 7);
        sViewsWithIds.put(R.id.bottom_bar_crop, 8);
        sViewsWithIds.put(R.id.bottom_bar_delete, 9);
    }
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ZoomPagerActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 and the nine ids at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ZoomPagerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base parameters: slot 6 (bottom_bar_container) comes first, then crop
        // at 8, delete at 9 and rotate at 7, so the slot numbers jump. Six arguments are TextView
        // and two FrameLayout, and a swap among them compiles but misassigns the view.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (pdf.doc.picture.ui.ZoomViewPager) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings stays true until it runs.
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
