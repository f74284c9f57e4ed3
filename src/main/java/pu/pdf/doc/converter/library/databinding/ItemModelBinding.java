/*
 * Abstract data binding for a model item layout that exposes an image, a selection check icon and
 * a label. A subclass passes the three views in the order image, check, label, and each is set
 * once here.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.KImageView;

public abstract class ItemModelBinding extends ViewDataBinding {
    public final ImageView check;
    public final TextView label;
    public final KImageView image;

    protected ItemModelBinding(Object obj, View v, int i, KImageView modelImg, ImageView selectDot, TextView desTxt) {
        super(obj, v, i);
        this.image = modelImg;
        this.check = selectDot;
        this.label = desTxt;
    }
}
