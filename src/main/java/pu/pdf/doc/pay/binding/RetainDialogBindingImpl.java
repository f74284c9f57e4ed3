/*
 * Binds a retain dialog layout that declares no variables. The public constructor maps the
 * inflated root into nine slots, casts slots 1 to 8 to the views RetainDialogBinding expects and
 * keeps slot 0, the root LinearLayout, in its own field. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty bit that only records whether a pass is pending, since no view
 * is bound to data.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.view.widget.CountDownView;

public class RetainDialogBindingImpl extends pu.pdf.doc.pay.binding.RetainDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id fixes its view's slot, and the casts in the private constructor reorder them:
        // slot 6 becomes cdTimeView, the first base parameter, while slot 1 becomes tvRetainTitle,
        // the seventh.
        sViewsWithIds.put(R.id.tv_retain_title, 1);
        sViewsWithIds.put(R.id.tv_cancel_tip, 2);
        sViewsWithIds.put(R.id.rv_img, 3);
        sViewsWithIds.put(R.id.ll_count_down_time, 4);
        sViewsWithIds.put(R.id.tv_limit_time, 5);
        sViewsWithIds.put(R.id.cd_time_view, 6);
        sViewsWithIds.put(R.id.tv_try, 7);
        sViewsWithIds.put(R.id.tv_no_try, 8);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public RetainDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }

    private RetainDialogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (CountDownView) bindings[6], (LinearLayout) bindings[4],
                (RecyclerView) bindings[3], (TextView) bindings[2], (TextView) bindings[5],
                (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[7]);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is located through its binding tag, which is cleared once the view is stored.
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
        // No view depends on data, so a pass only marks the binding as up to date.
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
