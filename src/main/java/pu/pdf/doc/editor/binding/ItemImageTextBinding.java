/*
 * Abstract binding base that keeps final references to two image views and three text views of an
 * item layout, all handed in by a subclass constructor.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemImageTextBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView detailText;
    public final ImageView arrowImage;
    public final TextView valueText;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
     * subclass registers; the views are stored as given, with no null checks.
     */
    protected ItemImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , TextView titleText
            , TextView detailText
            , ImageView arrowImage
            , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.detailText = detailText;
        this.arrowImage = arrowImage;
        this.valueText = valueText;
    }
}
