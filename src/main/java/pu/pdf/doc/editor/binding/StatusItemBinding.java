/*
 * Holds the five views of a status item: the root layout, a logo image, title and description
 * texts, and a shape view. No bindable variable is declared, so these public final fields are how
 * callers reach the views.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StatusItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView statusLogo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View shapeView;

    /**
     * StatusItemBindingImpl passes 0 for _localFieldCount, since it observes nothing.
     */
    protected StatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView statusLogo, TextView titleText, TextView descriptionText, View shapeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.statusLogo = statusLogo;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.shapeView = shapeView;
    }
}
