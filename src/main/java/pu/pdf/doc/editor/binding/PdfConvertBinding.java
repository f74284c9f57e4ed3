/*
 * Finds the views of a conversion panel layout and hands them to PanelBinding without binding any
 * data to them. Since no field is observed and no variable is accepted, the flag word only records
 * invalidation, and executeBindings just clears it.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;

public class PdfConvertBinding extends PanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Six views are found by id at slots 1 to 6, and slot 0 is the root ConstraintLayout,
        // seven slots in all.
        sViewsWithIds.put(R.id.tv_to_word, 1);
        sViewsWithIds.put(R.id.iv_pdf_doc, 2);
        sViewsWithIds.put(R.id.tv_to_excel, 3);
        sViewsWithIds.put(R.id.iv_pdf_xlsx, 4);
        sViewsWithIds.put(R.id.tv_to_ppt, 5);
        sViewsWithIds.put(R.id.iv_pdf_ppt, 6);
    }

    public PdfConvertBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PdfConvertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives, in this order, the iv_pdf_doc, iv_pdf_ppt and iv_pdf_xlsx
        // images, then the tv_to_excel, tv_to_ppt and tv_to_word views cast as RelativeLayout.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. A pass clears it without touching any view, and
            // hasPendingBindings is false afterwards.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
