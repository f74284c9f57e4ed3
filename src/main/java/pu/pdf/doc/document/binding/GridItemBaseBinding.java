package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * View holder for a grid item. checkbox and checked are two separate CheckBoxes and must be passed
 * in the order listed.
 */
public abstract class GridItemBaseBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkbox;
    public final android.widget.CheckBox checked;
    public final androidx.appcompat.widget.AppCompatImageView img;
    public final android.widget.ImageView imgSign;
    public final android.widget.ImageView isCard;
    public final androidx.appcompat.widget.AppCompatImageView ivLike;
    public final android.widget.FrameLayout llImgLable;
    public final android.widget.RelativeLayout rlCardItem;
    public final android.widget.TextView titleView;
    public final android.widget.TextView valueText;

    protected GridItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkbox
        , android.widget.CheckBox checked
        , androidx.appcompat.widget.AppCompatImageView img
        , android.widget.ImageView imgSign
        , android.widget.ImageView isCard
        , androidx.appcompat.widget.AppCompatImageView ivLike
        , android.widget.FrameLayout llImgLable
        , android.widget.RelativeLayout rlCardItem
        , android.widget.TextView titleView
        , android.widget.TextView valueText
    ) {
        // Subclasses must pass the views in the same order as the parameters. Swapping two of the
        // same type compiles, but the wrong views end up in the fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.checked = checked;
        this.img = img;
        this.imgSign = imgSign;
        this.isCard = isCard;
        this.ivLike = ivLike;
        this.llImgLable = llImgLable;
        this.rlCardItem = rlCardItem;
        this.titleView = titleView;
        this.valueText = valueText;
    }

}
