/*
 * Binds a user member layout that declares no variables. The public constructor maps the inflated
 * root into eleven slots, casts slots 1 to 10 to the types UserMemberBinding expects and keeps
 * slot 0, the root LinearLayout, in its own field. The only state is a dirty bit that
 * invalidateAll sets before requesting a rebind and that executeBindings clears without changing a
 * view.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.R;

public class UserMemberBindingImpl extends UserMemberBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id fixes a slot. Slot 4 comes from pdf_vip_member_time and becomes vipTime, and
        // slot 6 comes from tv_font_divide and becomes vLine, so renaming a view means editing
        // both this table and the casts below.
        sViewsWithIds.put(R.id.ll_user_member_subscription, 1);
        sViewsWithIds.put(R.id.user_header, 2);
        sViewsWithIds.put(R.id.user_nick_name, 3);
        sViewsWithIds.put(R.id.pdf_vip_member_time, 4);
        sViewsWithIds.put(R.id.tv_font_order, 5);
        sViewsWithIds.put(R.id.tv_font_divide, 6);
        sViewsWithIds.put(R.id.tv_order, 7);
        sViewsWithIds.put(R.id.tv_re_buy, 8);
        sViewsWithIds.put(R.id.privilege_layout, 9);
        sViewsWithIds.put(R.id.tv_subscription_privilege, 10);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public UserMemberBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
    }

    private UserMemberBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the base constructor's order, not slot order: 1, 4, 9, 6, 5, 7, 8,
        // 10, 2, 3.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[4],
                (LinearLayout) bindings[9], (View) bindings[6], (TextView) bindings[5],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[10],
                (ImageView) bindings[2], (TextView) bindings[3]);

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
