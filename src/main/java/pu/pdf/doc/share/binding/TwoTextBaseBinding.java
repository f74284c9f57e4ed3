/*
 * Holds two TextViews, first and second, set once by a subclass through the constructor in that
 * order and read directly by callers.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBaseBinding extends ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;

    protected TwoTextBaseBinding(Object component, View root, int localFieldCount, TextView firstText
            , TextView secondText) {
        super(component, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }// constructor

}// class
