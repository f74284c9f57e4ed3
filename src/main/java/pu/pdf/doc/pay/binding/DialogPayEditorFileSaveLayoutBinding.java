/*
 * Binding for the editor's save-file dialog. The id table maps the save row, content, title and
 * leave texts to slots 1 to 4, and the constructor passes them to the superclass and untags the
 * LinearLayout root. No variables exist, so nothing is written to the views on rebind.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;

/**
 * Binding of layout dialog_pay_editor_file_save_layout: the views its code uses, found by id.
 */
public class DialogPayEditorFileSaveLayoutBinding extends SaveFileBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_save_file, 1);
        sViewsWithIds.put(R.id.save_content, 2);
        sViewsWithIds.put(R.id.save_title, 3);
        sViewsWithIds.put(R.id.tv_leave, 4);
    }

    private long dirtyFlags = -1L;

    public DialogPayEditorFileSaveLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Slot count 5 covers the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogPayEditorFileSaveLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, since the layout declares no variables to set.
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
        // Only the flag is cleared; the texts in this dialog are never set by the binding itself.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
