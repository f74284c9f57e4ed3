/*
 * Binds a three-column row layout and exposes it through ThreeTextBinding: a RelativeLayout root
 * holding a left text, two right texts and a line view. It has no variables or observed fields. It
 * maps the views, clears the root's tag and tracks one dirty bit that executeBindings resets.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class ThreeColumnItemBindingImpl extends ThreeTextBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 4 and the root is slot 0, hence the 5 slots asked of mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left, 1);
        sViewsWithIds.put(R.id.right1, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.right2, 4);
    }
    // Members
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ThreeColumnItemBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ThreeColumnItemBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        // The order is left (1), line (3), right1 (2), right2 (4), which matches
        // ThreeTextBinding's constructor rather than slot order.
        super(_bindingComponent, root, 0, (TextView)_clazzs[1], (View)_clazzs[3], (TextView)_clazzs[2],(TextView)_clazzs[4]);
        this.rootLayout = (RelativeLayout) _clazzs[0];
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
        // There are no bound expressions, so a pass only resets the flag.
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
