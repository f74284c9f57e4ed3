/*
 * Holds negative, positive and title texts, each set once by a subclass through the constructor.
 * All three are TextViews, so arguments must follow the parameter order, because a swap still
 * compiles.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TripleTextBaseBinding extends ViewDataBinding {

    public final TextView negativeText;
    public final TextView positiveText;
    public final TextView titleText;

    protected TripleTextBaseBinding(Object component, View root, int localFieldCount, TextView negativeText
            , TextView positiveText, TextView titleText) {
        super(component, root, localFieldCount);
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.titleText = titleText;
    }// constructor

}// class
