/*
 * Declares the four views of a list cell as public final fields. They are filled once by a
 * subclass constructor that passes the located views up, and the binding itself sets no values on
 * them.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import pdf.doc.picture.ui.RoundImageView;

import androidx.databinding.ViewDataBinding;

/**
 * One cell of the save list: the rounded picture, its select mark and its number.
 */
public abstract class PictureItemBinding extends ViewDataBinding {
    /**
     * PictureItemBindingImpl casts slot 1 to this type, so the layout's view with id image must be
     * a RoundImageView.
     */
    public final RoundImageView image;
    public final ImageView imageRadio;
    public final RelativeLayout itemContainer;
    public final TextView numText;

    protected PictureItemBinding(Object bindingComponent, View root, int localFieldCount,
            RoundImageView image,
            ImageView imageRadio,
            RelativeLayout itemContainer,
            TextView numText) {
        // Tells the base class how many observable fields to track; PictureItemBindingImpl passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.imageRadio = imageRadio;
        this.itemContainer = itemContainer;
        this.numText = numText;
    }
}
