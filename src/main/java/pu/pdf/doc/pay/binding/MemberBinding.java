/*
 * Abstract base for member dialogs. It keeps the confirm button view passed by a subclass, such as
 * the pdf member layout binding, in a final field.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The editor's member dialog: its confirm button.
 */
public abstract class MemberBinding extends ViewDataBinding {
    public final TextView confirmButton;

    protected MemberBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
    }
}
