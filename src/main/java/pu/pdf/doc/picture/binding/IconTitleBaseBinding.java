/*
 * Holds the icon ImageView and title TextView as public final fields, assigned once from the
 * arguments a subclass constructor passes in; the root and field count go to ViewDataBinding.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTitleBaseBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;

    protected IconTitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }
}
