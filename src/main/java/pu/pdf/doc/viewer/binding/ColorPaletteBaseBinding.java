/*
 * Holds five CircleColorView fields, color1 to color5, for a colour palette layout. The protected
 * constructor stores each one unchanged after ViewDataBinding setup, and ColorPaletteBinding
 * resolves the views and passes them in.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.CircleColorView;

public abstract class ColorPaletteBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CircleColorView color1;
    @NonNull
    public final CircleColorView color2;
    @NonNull
    public final CircleColorView color3;
    @NonNull
    public final CircleColorView color4;
    @NonNull
    public final CircleColorView color5;

    /**
     * All five parameters share one type, so swapping two arguments compiles but reorders the
     * fields.
     */
    protected ColorPaletteBaseBinding(Object bindingComponent, View root, int localFieldCount,
        CircleColorView color1, CircleColorView color2, CircleColorView color3, CircleColorView color4,
        CircleColorView color5) {
        super(bindingComponent, root, localFieldCount);
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
    }
}
