/*
 * Concrete binding of the PDF order layout, built like the other pay bindings. mapBindings
 * collects the root and the two id-mapped views into slots, and the parent keeps the toolbar and
 * the frame. With no variables, the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout activity_pdf_order_layout: the views its code uses, found by id.
 */
public class ActivityPdfOrderLayoutBinding extends MemberCenterBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        // Slot 2 is cast to FrameLayout in the constructor, so the view with this id must be a
        // FrameLayout in the layout.
        sViewsWithIds.put(R.id.pdf_converter_subscription_order, 2);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 1 and schedules the
     * first rebind.
     */
    private long dirtyFlags = -1L;

    public ActivityPdfOrderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityPdfOrderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (KSToolbar) bindings[1], (FrameLayout) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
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
        // There is nothing to bind; clearing the flag is what makes hasPendingBindings false
        // afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
