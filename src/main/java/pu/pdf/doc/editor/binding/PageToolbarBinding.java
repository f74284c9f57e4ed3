package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base type of the toolbar layout included in the page-edit screen (PageEditBaseBinding).
 */
public abstract class PageToolbarBinding extends ViewDataBinding {

    protected PageToolbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
