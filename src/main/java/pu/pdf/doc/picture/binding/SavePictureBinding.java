/*
 * Holds the six views of a page layout as public final fields, set once in the constructor. A
 * subclass finds the views and passes them in. Callers then reach them directly, since nothing in
 * this binding assigns values to them.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * The save page: the picture list, the add-picture button and the save button with its VIP mark.
 */
public abstract class SavePictureBinding extends ViewDataBinding {
    public final TextView addPictureText;
    public final ImageView backIcon;
    /**
     * Typed as plain View, so any view class with this id fits.
     */
    public final View emptyView;
    /**
     * Only the RecyclerView is stored here; no adapter or layout manager is set on it.
     */
    public final RecyclerView recycler;
    public final TextView saveButton;
    public final ImageView vipIcon;

    protected SavePictureBinding(Object bindingComponent, View root, int localFieldCount,
            TextView addPictureText,
            ImageView backIcon,
            View emptyView,
            RecyclerView recycler,
            TextView saveButton,
            ImageView vipIcon) {
        // The base constructor must run first; the view fields are assigned only after super
        // returns.
        super(bindingComponent, root, localFieldCount);
        this.addPictureText = addPictureText;
        this.backIcon = backIcon;
        this.emptyView = emptyView;
        this.recycler = recycler;
        this.saveButton = saveButton;
        this.vipIcon = vipIcon;
    }
}
