/*
 * Abstract data binding for a bottom item layout that exposes a container and two text views. It
 * also holds a Convert2PicPreviewViewModel, which subclasses receive through setModel. The
 * constructor passes the binding component, root view and observed-field count to ViewDataBinding
 * and keeps the child views as final fields.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;

public abstract class ItemBottomBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    protected Convert2PicPreviewViewModel model;

    protected ItemBottomBinding(Object obj, View v, int i, LinearLayout container, TextView titleTxt, TextView descriptionTxt) {
        super(obj, v, i);
        this.container = container;
        this.titleText = titleTxt;
        this.subtitleText = descriptionTxt;
    }

    public abstract void setModel(Convert2PicPreviewViewModel convert2PicPreviewViewModel);
}
