/*
 * Abstract holder for one font preview. The image view passed to the constructor is kept in the
 * final ivPreview field, and the local field count goes to the data binding base.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * One preview image of a font package.
 */
public abstract class FontPreviewItemBinding extends ViewDataBinding {
    public final ImageView ivPreview;

    protected FontPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPreview = ivPreview;
    }
}
