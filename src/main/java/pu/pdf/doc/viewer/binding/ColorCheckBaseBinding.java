/*
 * Holds the six views of a colour-check layout: four CheckMarkView fields named dark, green, blue
 * and red, and two ImageView fields, imageReduce and imagePlus. The protected constructor stores
 * them unchanged after ViewDataBinding setup, and ColorCheckBinding is the subclass that finds
 * them in the inflated tree.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public abstract class ColorCheckBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckMarkView checkDark;
    @NonNull
    public final CheckMarkView checkGreen;
    @NonNull
    public final CheckMarkView checkBlue;
    @NonNull
    public final CheckMarkView checkRed;
    @NonNull
    public final ImageView imageReduce;
    @NonNull
    public final ImageView imagePlus;

    protected ColorCheckBaseBinding(Object bindingComponent, View root, int localFieldCount,
        CheckMarkView checkDark, CheckMarkView checkGreen, CheckMarkView checkBlue, CheckMarkView checkRed,
        ImageView imageReduce, ImageView imagePlus) {
        super(bindingComponent, root, localFieldCount);
        this.checkDark = checkDark;
        this.checkGreen = checkGreen;
        this.checkBlue = checkBlue;
        this.checkRed = checkRed;
        this.imageReduce = imageReduce;
        this.imagePlus = imagePlus;
    }
}
