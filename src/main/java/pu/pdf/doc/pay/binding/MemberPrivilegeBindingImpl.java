/*
 * Binds a member privilege layout that has no variables: the public constructor maps the root into
 * three slots, hands the RecyclerView and text view to the base class and keeps the root
 * LinearLayout. invalidateAll sets a single dirty bit and requests a rebind, and
 * hasPendingBindings reports whether that bit is still set. executeBindings only clears the bit
 * because nothing in the layout is bound to data.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.pay.R;

public class MemberPrivilegeBindingImpl extends MemberPrivilegeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids put the list in slot 1 and the price explanation in slot 2, matching the casts
        // in the private constructor.
        sViewsWithIds.put(R.id.rv_member_privilege, 1);
        sViewsWithIds.put(R.id.tv_price_explanation, 2);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public MemberPrivilegeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }

    private MemberPrivilegeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2]);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is found by its binding tag, which is cleared once the view is stored.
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
