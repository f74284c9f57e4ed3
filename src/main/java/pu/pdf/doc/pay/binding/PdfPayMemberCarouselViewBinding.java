/*
 * Binds the carousel of the member page: a ViewPager of banners and the container of its dots. No
 * variable is accepted and no view is set by the binding pass, which only clears the dirty flag.
 * Pages and dots are therefore filled by code outside this binding, through the two views it hands
 * to its superclass.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;

/**
 * Binding of layout pdf_pay_member_carouse_view: the views its code uses, found by id.
 */
public class PdfPayMemberCarouselViewBinding extends CarouselBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_pager, 1);
        // Slot 1 is the banner pager and slot 2 the dot container; slot 0 is the root frame.
        sViewsWithIds.put(R.id.dot_container, 2);
    }

    /**
     * All bits set at first, so a pass is pending until executeBindings runs once.
     */
    private long dirtyFlags = -1L;

    public PdfPayMemberCarouselViewBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root frame plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PdfPayMemberCarouselViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1], (LinearLayout) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);
        // The root frame's tag is cleared just before this, then the root is tagged with this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable of any id is accepted.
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
            // The only work of the pass is to mark the binding clean.
            dirtyFlags = 0;
        }
    }
}
