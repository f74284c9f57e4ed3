/*
 * Abstract holder for a color picker layout that keeps final references to four CircleColorView
 * views, one per field; it declares no variables, and the local field count comes from the
 * subclass constructor.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.CircleColorView;

public abstract class ColorPickerBinding extends ViewDataBinding {

    @NonNull
    public final CircleColorView colorRed;

    @NonNull
    public final CircleColorView colorBlue;

    @NonNull
    public final CircleColorView colorGreen;

    @NonNull
    public final CircleColorView colorBlack;

    /**
     * Each argument is stored unchanged in the field of the same name.
     */
    protected ColorPickerBinding(Object bindingComponent, View root, int localFieldCount
        , CircleColorView colorRed, CircleColorView colorBlue, CircleColorView colorGreen, CircleColorView colorBlack
    ) {
        super(bindingComponent, root, localFieldCount);
        this.colorRed = colorRed;
        this.colorBlue = colorBlue;
        this.colorGreen = colorGreen;
        this.colorBlack = colorBlack;
    }

}
