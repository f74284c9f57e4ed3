/*
 * Binds one banner tile of the member carousel: content frame, banner image and title text, with a
 * BannerItem as its only variable. bind (or setVariable with the item id) stores the item, sets
 * the dirty bit and asks for a rebind. The pass then sets only the title from the item; the image
 * and frame are left to other code.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.BannerItem;

/**
 * Binding of layout pdf_pay_member_carouse_item: the views its code uses, found by id.
 */
public class PdfPayMemberCarouselItemBinding extends BannerItemBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_content, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.tv_banner_title, 3);
    }

    /**
     * All bits set at first, so hasPendingBindings is true until the first pass.
     */
    private long dirtyFlags = -1L;

    public PdfPayMemberCarouselItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root frame at 0 and the three ids mapped above at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PdfPayMemberCarouselItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 are passed in id order: content frame, banner image, title text.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(BannerItem item) {
        // Stored before the flag is set, so the pass that follows sees this item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // The cast is unchecked: another type under the item id throws ClassCastException;
            // other ids are refused below.
            bind((BannerItem) variable);
            return true;
        }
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
            // Flags are cleared under the lock before the views are touched.
            dirtyFlags = 0;
        }
        BannerItem value = item;
        // A null item leaves the title as it was.
        if (value != null) {
            tvTitle.setText(value.getTitle());
        }
    }
}
