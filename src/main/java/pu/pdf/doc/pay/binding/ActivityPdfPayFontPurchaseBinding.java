/*
 * Wires the font store layout to its binding. The static id table picks the list and toolbar out
 * of the inflated tree and hands them to the superclass, and the root loses its binding tag. The
 * layout declares no variables, so setVariable rejects every id and a rebind only clears the dirty
 * flag.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout activity_pdf_pay_font_purchase: the font store screen, a toolbar over the list of font packages.
 */
public class ActivityPdfPayFontPurchaseBinding extends PayToolbarBinding {
    /**
     * Maps view ids to binding slots. Slot 0 is the root, so rv_font_list lands in bindings[1] and
     * toolbar in bindings[2].
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_font_list, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    private long dirtyFlags = -1L;

    public ActivityPdfPayFontPurchaseBinding(DataBindingComponent bindingComponent, View root) {
        // The count 3 covers slots 0 to 2 and must exceed the highest slot in sViewsWithIds, or
        // the array has no room for the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityPdfPayFontPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (KSToolbar) bindings[2]);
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
