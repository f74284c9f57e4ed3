/*
 * Maps the tools menu layout onto ToolItemBinding's fields without binding any data. The layout
 * has no variables or observed fields, so invalidateAll only sets the single 0x1 flag and
 * executeBindings just clears it.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;

public class ToolsMenuBinding extends ToolItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // The four views are found by id at slots 1 to 4, and the root LinearLayout is at slot 0,
        // five slots in all.
        sViewsWithIds.put(R.id.page_manager, 1);
        sViewsWithIds.put(R.id.img_pay_vip, 2);
        sViewsWithIds.put(R.id.rl_convert, 3);
        sViewsWithIds.put(R.id.annotation, 4);
    }

    public ToolsMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // annotation becomes tvLabel, img_pay_vip becomes ivIcon, page_manager becomes llContainer
        // and rl_convert becomes rlContainer.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is the only tag-mapped view, so its tag is the only one cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variable, so every id is rejected.
        return false;
    }
}
