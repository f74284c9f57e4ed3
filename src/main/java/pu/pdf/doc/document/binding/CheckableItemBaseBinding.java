/*
 * Abstract holder for the five views of a checkable row. A subclass resolves the checkbox, the
 * divider, the image and the two text views and passes them in, and the constructor stores each
 * one once in a public final field so callers reach them without view lookups.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBaseBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkbox;
    public final android.view.View divider;
    public final android.widget.ImageView image;
    public final android.widget.TextView titleView;
    public final android.widget.TextView valueText;

    protected CheckableItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkbox
        , android.view.View divider
        , android.widget.ImageView image
        , android.widget.TextView titleView
        , android.widget.TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.divider = divider;
        this.image = image;
        this.titleView = titleView;
        this.valueText = valueText;
    }

}
