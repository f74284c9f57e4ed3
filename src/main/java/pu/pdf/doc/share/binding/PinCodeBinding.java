/*
 * Abstract binding for a PIN entry layout that exposes a PinCodeView with cancel and confirm text
 * buttons. PinCodeBindingImpl finds the views and passes them to the protected constructor, which
 * keeps them in public final fields.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.PinCodeView;

@SuppressWarnings("unused")
public abstract class PinCodeBinding extends ViewDataBinding {

    public final android.widget.TextView cancelButton;
    public final android.widget.TextView confirmButton;

    public final PinCodeView pinCodeView;

    protected PinCodeBinding(Object _bindingComponent, View _root, int localFieldCount,
            android.widget.TextView cancelButton, android.widget.TextView confirmButton,
            PinCodeView pinCodeView) {
        super(_bindingComponent, _root, localFieldCount);

        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.pinCodeView = pinCodeView;
    }

}
