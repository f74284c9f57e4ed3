/*
 * Exposes the 15 views of the preview layout as public final fields, set once from the arguments
 * of a subclass constructor. The class stores references and adds no behavior to ViewDataBinding.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;

public abstract class PreviewBaseBinding extends ViewDataBinding {
    public final LinearLayout addPhotoContainer;
    public final ImageView addPhotoIcon;
    public final TextView addPhotoText;
    public final LinearLayout addScanContainer;
    public final ImageView addScanIcon;
    public final TextView addScanText;
    public final LinearLayout adjustContainer;
    public final ImageView adjustIcon;
    public final TextView adjustText;
    public final KSRippleImageView backView;
    public final RelativeLayout bottomAddContainer;
    public final TextView doneText;
    public final RecyclerView pictureRecycler;
    public final LinearLayout recyclerContainer;
    public final RelativeLayout topBarLayout;

    /**
     * Parameters follow neither the field order nor the layout's slot order, and several share a
     * type: four LinearLayout, four TextView, three ImageView and two RelativeLayout. A subclass
     * passing views in a different order still compiles but binds callers to the wrong views.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected PreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout addPhotoContainer, LinearLayout addScanContainer, LinearLayout adjustContainer,
                                 RelativeLayout bottomAddContainer, ImageView addPhotoIcon, TextView addPhotoText,
                                 ImageView addScanIcon, TextView addScanText, ImageView adjustIcon,
                                 TextView adjustText, RecyclerView pictureRecycler, RelativeLayout topBarLayout,
                                 LinearLayout recyclerContainer, KSRippleImageView backView, TextView doneText) {
        // Runs before any field is assigned, so the superclass constructor sees none of these
        // views.
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhotoContainer = addPhotoContainer;
        this.addScanContainer = addScanContainer;
        this.adjustContainer = adjustContainer;
        this.bottomAddContainer = bottomAddContainer;
        this.addPhotoIcon = addPhotoIcon;
        this.addPhotoText = addPhotoText;
        this.addScanIcon = addScanIcon;
        this.addScanText = addScanText;
        this.adjustIcon = adjustIcon;
        this.adjustText = adjustText;
        this.pictureRecycler = pictureRecycler;
        this.topBarLayout = topBarLayout;
        this.recyclerContainer = recyclerContainer;
        this.backView = backView;
        this.doneText = doneText;
    }
}
