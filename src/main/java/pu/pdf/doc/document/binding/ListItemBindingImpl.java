/*
 * Binds a list-item layout that has no variables or observed fields. It maps the root and five
 * id-bearing views and clears the container's tag. It keeps one dirty bit, which executeBindings
 * clears without updating any view.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class ListItemBindingImpl extends StarItemBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 5 and the root takes slot 0, which gives the 6 entries requested
     * from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.line, 5);
    }
    // Members
    private long mDirtyFlags = -1L;

    public ListItemBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        // The views are passed in the superclass constructor's parameter order, not slot order,
        // which is why slot 3 comes first. Changing either order would fail a cast or put views in
        // the wrong fields.
        super(_bindingComponent, root, 0, (AppCompatImageView)_clazzs[3], (LinearLayoutCompat)_clazzs[0], (ImageView)_clazzs[2], (RelativeLayout) _clazzs[1], (View)_clazzs[5], (AppCompatTextView)_clazzs[4]);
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
        // With nothing to bind, a pass only clears the dirty bit, and hasPendingBindings then
        // returns false.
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
