/*
 * Gives typed, non-null references to a layout's icon, container, title and subtitle views. A
 * subclass supplies them through the protected constructor, which forwards the binding component,
 * root and local field count to ViewDataBinding and then stores each view.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    protected ItemHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, LinearLayout container, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }
}
