/*
 * Abstract binding whose only view is a divider, set once by the constructor; subclasses provide
 * the binding behavior.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding extends ViewDataBinding{

    public final View divider;

    protected SingleViewBinding(Object _bindingComponent, View root, int localFieldCount, View divider){
        super(_bindingComponent, root, localFieldCount);
        this.divider = divider;
    }

}
