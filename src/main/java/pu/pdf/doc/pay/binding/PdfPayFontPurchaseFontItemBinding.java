/*
 * Binds one font row of the purchase list: name text, preview list, price, discount and a divider
 * view, with a FontItem as the only variable. setItem (or setVariable with the item id) stores the
 * item, sets the dirty bit and asks for a rebind. executeBindings then clears the flags and copies
 * the font name into its text view. The preview list, price, discount and divider are not set by
 * the binding pass.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.FontItem;

/**
 * Binding of layout pdf_pay_font_purchase_font_item: the views its code uses, found by id.
 */
public class PdfPayFontPurchaseFontItemBinding extends FontPurchaseItemBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_font_name, 1);
        sViewsWithIds.put(R.id.rv_preview, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_discount, 4);
        sViewsWithIds.put(R.id.tv_font_divide, 5);
    }

    /**
     * All bits set at first, so a pass counts as pending until executeBindings first clears it.
     */
    private long dirtyFlags = -1L;

    public PdfPayFontPurchaseFontItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root layout at 0 and the five ids mapped above at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PdfPayFontPurchaseFontItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in id order: name text, preview RecyclerView, price, discount, then the
        // divider as a plain View.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(FontItem item) {
        // The field is assigned before the dirty bit is set, so the pass that follows reads this
        // item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of the item property are told before the rebind is requested.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // The cast is unchecked: another type passed under the item id throws
            // ClassCastException.
            setItem((FontItem) variable);
            return true;
        }
        // Every other id is refused.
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
        FontItem value = item;
        // With a null item the name view keeps whatever text it last showed; it is not cleared.
        if (value != null) {
            tvFontName.setText(value.getFontName());
        }
    }
}
