/*
 * Holds the single ImageView of a layout, set once by a subclass through the constructor and read
 * directly by callers.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBaseBinding extends ViewDataBinding {

    public final ImageView imageView;

    protected ImageOnlyBaseBinding(Object component, View root, int localFieldCount, ImageView imageView) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
    }// constructor

}// class
