package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {

    public final AppCompatTextView textView;

    /**
     * Forwards the component, root and field count to ViewDataBinding and keeps the text view.
     */
    protected BaseTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
