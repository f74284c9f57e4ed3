/*
 * Abstract data-binding base for a layout holding three CircleColorView swatches, exposed as
 * public final fields that a concrete subclass fills once through the constructor, passing them in
 * the order third, second, first.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.CircleColorView;

public abstract class ColorPickerBinding extends ViewDataBinding {
    public final CircleColorView thirdColor;
    public final CircleColorView secondColor;
    public final CircleColorView firstColor;

    protected ColorPickerBinding(Object bindingComponent, View root, int localFieldCount
        , CircleColorView fc3
        , CircleColorView fc2
        , CircleColorView fc1
        ) {
        super(bindingComponent, root, localFieldCount);
        this.thirdColor = fc3;
        this.secondColor = fc2;
        this.firstColor = fc1;
    }
}
