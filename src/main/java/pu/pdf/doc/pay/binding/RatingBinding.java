/*
 * Abstract base for a layout binding that exposes one AppCompatTextView, supplied once by a
 * subclass constructor and kept in a final field.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RatingBinding extends ViewDataBinding {
    public final AppCompatTextView tvRating;

    protected RatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvRating) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRating = tvRating;
    }

}
