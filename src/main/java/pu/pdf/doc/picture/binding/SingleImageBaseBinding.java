/*
 * Holds one ImageView as a public final field, assigned once from the subclass constructor along
 * with the root and observable-field count passed to ViewDataBinding.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBaseBinding extends ViewDataBinding {
    public final ImageView picImageView;

    protected SingleImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView picImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picImageView = picImageView;
    }
}
