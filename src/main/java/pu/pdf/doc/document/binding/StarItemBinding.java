/*
 * Abstract binding for a list row that keeps six of its views: root layout, container, image,
 * status icon, label and divider. A subclass finds them in the inflated layout and passes them in
 * constructor order. The fields are public and final, so callers reach the views directly and they
 * stay fixed for the binding's lifetime.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StarItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat container;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots the subclass may
     * register.
     */
    protected StarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView
        , androidx.appcompat.widget.LinearLayoutCompat container
        , android.widget.ImageView statusIcon
        , android.widget.RelativeLayout rootLayout
        , android.view.View dividerView
        , androidx.appcompat.widget.AppCompatTextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.statusIcon = statusIcon;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.labelText = labelText;
    }
}
