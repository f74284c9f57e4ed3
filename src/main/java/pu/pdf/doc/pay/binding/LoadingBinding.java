/*
 * Abstract base for a layout binding that exposes a single image view, supplied once by a subclass
 * constructor and kept in a final field.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {
    public final ImageView ivLoading;

    protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
    }

}
