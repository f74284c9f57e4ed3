/*
 * Binds a save-file layout with no variables: the public constructor maps the root into five
 * slots, passes the LinearLayout and three text views to SaveFileBinding and keeps the root
 * LinearLayout from slot 0. invalidateAll sets a single dirty bit and requests a rebind, and
 * executeBindings clears it without changing any view.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.R;

public class SaveFileBindingImpl extends SaveFileBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids fix slots 1 to 4. The private constructor passes slot 4 first, then 2, 1 and 3,
        // to follow the base constructor's order of layout, content, title and leave.
        sViewsWithIds.put(R.id.save_title, 1);
        sViewsWithIds.put(R.id.save_content, 2);
        sViewsWithIds.put(R.id.tv_leave, 3);
        sViewsWithIds.put(R.id.ll_save_file, 4);
    }

    private final android.widget.LinearLayout rootLayout;

    /**
     * Set to -1, so the binding reports pending work until its first pass zeroes it.
     */
    private long dirtyFlags = -1L;

    public SaveFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private SaveFileBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (TextView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[3]);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Its binding tag is cleared once the view is stored.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variable.
        return false;
    }
}
