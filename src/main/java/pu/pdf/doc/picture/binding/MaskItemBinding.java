package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * One gallery cell: the thumbnail, the mask over unselected pictures and the selection number.
 */
public abstract class MaskItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final View mask;
    public final TextView numText;

    protected MaskItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView image,
            View mask,
            TextView numText) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.mask = mask;
        this.numText = numText;
    }
}
