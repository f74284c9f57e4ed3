/*
 * Abstract binding with one text view and a RefreshViewModel presenter, which subclasses receive
 * through setPresenter.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel;

public abstract class TextBinding extends ViewDataBinding {

    // views
    public final TextView textView;
    // variables
    protected RefreshViewModel presenter;

    protected TextBinding(Object bindingComponent, View root, int localFieldCount,
        TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    /**
     * The presenter field is protected so the implementing subclass can keep the model it receives
     * here.
     */
    public abstract void setPresenter(RefreshViewModel viewModel);

}
