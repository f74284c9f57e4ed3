/*
 * Carries no view fields or variables; it only forwards the binding component, root view and
 * observable count to ViewDataBinding.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewBinding extends ViewDataBinding {
    protected EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
