/*
 * Concrete RadarItemBinding for a layout whose RelativeLayout root holds an icon and a title. It
 * has no variables or observed fields, so it only maps the views, clears the root's tag and keeps
 * one dirty bit that each pass resets.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class RadarItemBindingAltImpl extends RadarItemBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The icon and title ids fill slots 1 and 2. Slot 0 is the root, so mapBindings is asked for 3
     * slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_radar_icon, 1);
        sViewsWithIds.put(R.id.tv_item_tittle, 2);
    }
    // Members
    private long mDirtyFlags = -1L;

    public RadarItemBindingAltImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }


    private RadarItemBindingAltImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        // The slots go in as icon (1), root (0), title (2), which matches the RadarItemBinding
        // constructor rather than slot order.
        super(_bindingComponent, root, 0, (ImageView)_clazzs[1], (RelativeLayout)_clazzs[0], (TextView)_clazzs[2]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (mDirtyFlags != 0L){
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this){
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId){
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only clears the flag.
        synchronized (this){
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
