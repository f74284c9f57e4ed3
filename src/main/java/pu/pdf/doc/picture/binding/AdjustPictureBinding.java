/*
 * Declares the typed view fields of the picture adjust layout for data binding. The subclass
 * AdjustPictureBindingImpl looks the views up and passes them to the constructor, which stores
 * each one once. The fields are public and final, so screens reach the grid, the select-all check
 * box, the delete, done and add buttons and the empty view directly.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * The adjust page: the picture grid with select-all and delete, and the add photo / add scan buttons.
 */
public abstract class AdjustPictureBinding extends ViewDataBinding {
    public final LinearLayout addContainer;
    public final LinearLayout addPhotoContainer;
    public final LinearLayout addScanContainer;
    public final ImageView backButton;
    public final ImageView delButton;
    public final LinearLayout delContainer;
    public final TextView doneText;
    public final View emptyView;
    public final RecyclerView pictureRecycler;
    public final CheckBox selectRadio;

    /**
     * Arguments come in the order the subclass takes them from its bindings array, slots 1 to 10.
     * localFieldCount is passed on unchanged to ViewDataBinding.
     */
    protected AdjustPictureBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout addContainer,
            LinearLayout addPhotoContainer,
            LinearLayout addScanContainer,
            ImageView backButton,
            ImageView delButton,
            LinearLayout delContainer,
            TextView doneText,
            View emptyView,
            RecyclerView pictureRecycler,
            CheckBox selectRadio) {
        super(bindingComponent, root, localFieldCount);
        this.addContainer = addContainer;
        this.addPhotoContainer = addPhotoContainer;
        this.addScanContainer = addScanContainer;
        this.backButton = backButton;
        this.delButton = delButton;
        this.delContainer = delContainer;
        this.doneText = doneText;
        this.emptyView = emptyView;
        this.pictureRecycler = pictureRecycler;
        this.selectRadio = selectRadio;
    }
}
