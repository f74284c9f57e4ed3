/*
 * Abstract binding that exposes an icon view and a label view, both passed in through the
 * constructor; it declares no bound variables.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    // views
    public final ImageView icon;
    public final TextView label;

    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView icon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

}
