/*
 * Base binding for a layout with one label TextView, which a subclass supplies and callers read
 * through the public field.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final TextView mLabel;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLabel = label;
    }

}
