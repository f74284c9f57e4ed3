package pu.pdf.doc.picture.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The header of the save list; it has no views of its own to bind.
 */
public abstract class ContentBinding extends ViewDataBinding {

    protected ContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
