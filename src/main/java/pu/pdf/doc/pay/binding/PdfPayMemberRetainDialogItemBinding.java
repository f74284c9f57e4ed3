/*
 * Binds one tile of the retain dialog from a RetainItemInfo. setData (or setVariable with the data
 * id) stores the info, sets the dirty bit, tells observers and asks for a rebind. executeBindings
 * then clears the flags and copies three values into the views: the icon resource into the image,
 * the background drawable onto the row layout, and the name into the text.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.RetainItemInfo;

/**
 * Binding of layout pdf_pay_member_retain_dialog_item: the views its code uses, found by id.
 */
public class PdfPayMemberRetainDialogItemBinding extends RetainItemBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_retain, 1);
        sViewsWithIds.put(R.id.iv_retain, 2);
        sViewsWithIds.put(R.id.tv_retain, 3);
    }

    /**
     * All bits set at first, so hasPendingBindings is true until the first pass.
     */
    private long dirtyFlags = -1L;

    public PdfPayMemberRetainDialogItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout at 0 and the row layout, icon and name at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PdfPayMemberRetainDialogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row layout in slot 1 is a child of the root layout in slot 0; the background is set
        // on the child.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(RetainItemInfo data) {
        // Stored before the flag is set, so the next pass reads this data.
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            // The cast is unchecked: another type under the data id throws ClassCastException.
            setData((RetainItemInfo) variable);
            return true;
        }
        // Any other id is refused.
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
        RetainItemInfo value = data;
        // With null data all three views keep what they last showed.
        if (value != null) {
            ivRetain.setImageResource(value.getImageRes());
            // A null background from the data removes the row's background.
            llRetain.setBackground(value.getBackground());
            tvRetain.setText(value.getName());
        }
    }
}
