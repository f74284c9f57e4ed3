/*
 * Holds the views of a layout with a title, an action button, a cancel text and two background
 * views. A concrete subclass sets them once through the constructor.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBaseBinding extends ViewDataBinding {

    public final Button actionButton;
    public final TextView cancelText;

    public final View bgView;

    public final View permissionBgView;

    public final TextView titleText;

    /**
     * Arguments are positional. cancelText and titleText are both TextViews, so swapping them
     * still compiles but wires the wrong views.
     */
    protected ActionBaseBinding(Object component, View view, int localFieldCount, TextView cancelText
            , Button actionButton, TextView titleText, View bgView, View permissionBgView) {
        super(component, view, localFieldCount);
        this.cancelText = cancelText;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.bgView = bgView;
        this.permissionBgView = permissionBgView;
    }// constructor

}// class
