/*
 * Abstract data-binding base exposing two TextViews, pdf1 and pdf2, which a concrete subclass
 * supplies once through its constructor.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    public final TextView pdf1;
    public final TextView pdf2;

    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount, TextView pdf1, TextView pdf2) {
        super(bindingComponent, root, localFieldCount);
        this.pdf1 = pdf1;
        this.pdf2 = pdf2;
    }
}
