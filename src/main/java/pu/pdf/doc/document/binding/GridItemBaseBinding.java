/*
 * Abstract holder for a grid item's views: selection checkboxes, several icons, a thumbnail,
 * container layouts and two text lines. A subclass resolves each view and passes it to the
 * constructor, which stores each one in a public final field so callers reach views without
 * lookups.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * View holder for a grid item. checkBox and selectedCheckBox are two separate CheckBoxes and must be passed
 * in the order listed.
 */
public abstract class GridItemBaseBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkBox;
    public final android.widget.CheckBox selectedCheckBox;
    public final androidx.appcompat.widget.AppCompatImageView moreIcon;
    public final android.widget.ImageView thumbnail;
    public final android.widget.ImageView badgeIcon;
    public final androidx.appcompat.widget.AppCompatImageView favoriteIcon;
    public final android.widget.FrameLayout llImgLable;
    public final android.widget.RelativeLayout rlCardItem;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    protected GridItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , android.widget.CheckBox selectedCheckBox
        , androidx.appcompat.widget.AppCompatImageView moreIcon
        , android.widget.ImageView thumbnail
        , android.widget.ImageView badgeIcon
        , androidx.appcompat.widget.AppCompatImageView favoriteIcon
        , android.widget.FrameLayout llImgLable
        , android.widget.RelativeLayout rlCardItem
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        // Arguments bind by position. thumbnail and badgeIcon share a type, as do moreIcon and
        // favoriteIcon, and the two text views share one as well. A swapped pair therefore still
        // compiles and silently binds the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.selectedCheckBox = selectedCheckBox;
        this.moreIcon = moreIcon;
        this.thumbnail = thumbnail;
        this.badgeIcon = badgeIcon;
        this.favoriteIcon = favoriteIcon;
        this.llImgLable = llImgLable;
        this.rlCardItem = rlCardItem;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
