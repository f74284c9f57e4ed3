/*
 * Holds two ImageView fields, imageFirst and imageSecond, which the protected constructor sets
 * once after ViewDataBinding setup. DrawToolsBinding is the subclass that fills them from its
 * layout.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;

    protected ImagePairBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageFirst,
        ImageView imageSecond) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }
}
