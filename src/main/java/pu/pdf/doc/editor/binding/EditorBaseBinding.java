/*
 * Abstract data-binding base that carries only a FontViewModel variable, which subclasses read
 * when they bind their views.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.font.FontViewModel;

public abstract class EditorBaseBinding extends ViewDataBinding {
    // variable
    protected FontViewModel viewModel;

    protected EditorBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
