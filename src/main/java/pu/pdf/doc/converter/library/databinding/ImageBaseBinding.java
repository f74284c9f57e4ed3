/*
 * Abstract binding base for a layout with one ImageView, which it exposes as two final fields.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    /** The same view under the name the card header code uses. */
    @NonNull
    public final ImageView imageView;

    protected ImageBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView iconView
    ) {
        super(bindingComponent, root, localFieldCount);
        // Both fields receive the same argument, so work done through either name reaches the one
        // view.
        this.iconView = iconView;
        this.imageView = iconView;
    }

}
