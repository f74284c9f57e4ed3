/*
 * An abstract base whose constructor takes the toolbar views, already found, and keeps them in
 * public final fields. A concrete binding such as ToolbarBinding does the lookup, so callers reach
 * each view directly.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the shared toolbar layout (public_toolbar_layout): back button, up to four icon
 * buttons, a text button, the title and the search field.
 */
public abstract class AbstractToolbarBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor and is final, so pointing at a different view
     * needs a new binding.
     */
    public final androidx.appcompat.widget.AppCompatImageView backSkip;
    public final pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonOne;
    public final pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonTwo;
    public final pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonThree;
    public final pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonFour;
    public final android.widget.LinearLayout menuButtonLayout;
    public final android.widget.TextView rightTitle;
    public final androidx.appcompat.widget.AppCompatEditText searchEdit;
    public final android.view.View spaceView;
    public final android.widget.TextView titleText;

    /**
     * The view arguments follow the field order. Two of the same type, such as buttonOne and
     * buttonTwo, could be swapped without a compile error and would then bind the wrong view.
     */
    protected AbstractToolbarBinding(Object component, View root, int localFieldCount, androidx.appcompat.widget.AppCompatImageView backSkip, pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonOne, pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonTwo, pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonThree, pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView buttonFour, android.widget.LinearLayout menuButtonLayout, android.widget.TextView rightTitle, androidx.appcompat.widget.AppCompatEditText searchEdit, android.view.View spaceView, android.widget.TextView titleText) {
        // localFieldCount goes to ViewDataBinding unchanged, and ToolbarBinding passes 0.
        super(component, root, localFieldCount);
        this.backSkip = backSkip;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.menuButtonLayout = menuButtonLayout;
        this.rightTitle = rightTitle;
        this.searchEdit = searchEdit;
        this.spaceView = spaceView;
        this.titleText = titleText;
    }
}
