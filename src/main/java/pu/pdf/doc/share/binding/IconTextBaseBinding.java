/*
 * Holds an icon image and a label text for a layout. A subclass sets each once through the
 * constructor, and callers then read them directly.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView labelText;

    protected IconTextBaseBinding(Object component, View root, int localFieldCount, ImageView iconImage, TextView labelText) {
        super(component, root, localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }// constructor

}// class
