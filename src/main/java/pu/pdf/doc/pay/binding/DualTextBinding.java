/*
 * Abstract base for a layout binding that exposes two text views, which a subclass passes in once
 * at construction and which then stay fixed.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;

    protected DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
