/*
 * Abstract data-binding holder for a sheet layout with top and bottom views inside a
 * RelativeLayout, all stored by the constructor. A subclass implements setSheetModel to place a
 * TextEditorGuideViewModel into mSheetModel for its bindings.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.module.tool.guide.TextEditorGuideViewModel;

public abstract class PdfSheetBinding extends ViewDataBinding {
    @NonNull
    public final View sheetTop;
    @NonNull
    public final View sheetBottom;
    @NonNull
    public final RelativeLayout sheetLayout;
    @Nullable
    protected TextEditorGuideViewModel mSheetModel;

    /**
     * Views are stored exactly as passed; component, root and id go to ViewDataBinding.
     */
    protected PdfSheetBinding(Object component, View root, int id, View top, View bottom, RelativeLayout layout) {
        super(component, root, id);
        this.sheetTop = top;
        this.sheetBottom = bottom;
        this.sheetLayout = layout;
    }

    public abstract void setSheetModel(@Nullable TextEditorGuideViewModel sheetModel);
}
