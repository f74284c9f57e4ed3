/*
 * Binding for the subscription order list. The id table puts privilege_list in slot 1 and
 * empty_layout in slot 2. The constructor hands the list and a proxy for the empty-state stub to
 * the superclass before untagging the FrameLayout root. No variables are declared, so rebinds only
 * clear the dirty flag.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;

/**
 * Binding of layout fragment_pdf_subscription_order_layout: the views its code uses, found by id.
 */
public class FragmentPdfSubscriptionOrderLayoutBinding extends EmptyListBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.privilege_list, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
    }

    private long dirtyFlags = -1L;

    public FragmentPdfSubscriptionOrderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentPdfSubscriptionOrderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // empty_layout is a ViewStub, so it is wrapped in a ViewStubProxy, which gives access to
        // the inflated view once the stub has been inflated.
        super(bindingComponent, root, 0, (EmptyRecyclerView) bindings[1], new ViewStubProxy((android.view.ViewStub) bindings[2]));
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
