/*
 * Abstract binding that exposes an icon ImageView, its RelativeLayout root and a title TextView,
 * all set once by the constructor. Subclasses supply the views and the binding behavior.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadarItemBinding extends ViewDataBinding{

    public final ImageView iconView;

    public final RelativeLayout rootLayout;

    public final TextView titleView;

    protected RadarItemBinding(Object _bindingComponent, View root, int localFieldCount, ImageView iconView,RelativeLayout rootLayout,TextView titleView){
        super(_bindingComponent, root, localFieldCount);
        this.iconView = iconView ;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

}
