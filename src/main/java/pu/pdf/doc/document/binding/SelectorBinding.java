/*
 * Abstract binding base that carries a ShareTarget view model; subclasses decide in setViewModel
 * how it is stored and shown.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public abstract class SelectorBinding extends ViewDataBinding {

    protected ShareTarget viewModel;

    protected SelectorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ShareTarget vm);
}
