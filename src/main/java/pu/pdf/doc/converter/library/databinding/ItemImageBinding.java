/*
 * Abstract data binding whose only exposed view is an ImageView; a subclass passes it in and it is
 * kept in the final icon field.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {
    public final ImageView icon;

    protected ItemImageBinding(Object obj, View v, int i, ImageView iconImg) {
        super(obj, v, i);
        this.icon = iconImg;
    }
}
