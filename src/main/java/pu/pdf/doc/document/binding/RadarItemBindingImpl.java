/*
 * Maps the same radar-item views as RadarItemBindingAltImpl, a RelativeLayout root with an icon
 * and a title, but exposes them through IconTextBinding. It has no variables or observed fields,
 * so it only clears the container's tag and keeps one dirty bit that each pass resets.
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

public class RadarItemBindingImpl extends IconTextBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The icon and title ids fill slots 1 and 2, and slot 0 holds the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_radar_icon, 1);
        sViewsWithIds.put(R.id.tv_item_tittle, 2);
    }
    // Members
    private long mDirtyFlags = -1L;

    public RadarItemBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }


    private RadarItemBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        // The views go in the order icon, root, title, which must match IconTextBinding's
        // constructor parameters.
        super(_bindingComponent, root, 0, (ImageView)_clazzs[1], (RelativeLayout)_clazzs[0], (TextView)_clazzs[2]);
        this.container.setTag(null);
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
        // A pass only clears the flag, after which hasPendingBindings returns false.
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
