/*
 * Abstract binding base holding an icon image view and a label text view, which a subclass
 * constructor supplies and which never change afterwards.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
