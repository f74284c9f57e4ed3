/*
 * Holds a KSRippleImageView logo and a red dot view. A subclass sets each once through the
 * constructor, logo first, and callers read them directly.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;

public abstract class RippleLogoBaseBinding extends ViewDataBinding {

    public final KSRippleImageView logoImage;
    public final View redDotView;

    protected RippleLogoBaseBinding(Object component, View root, int localFieldCount, KSRippleImageView logoImage
            , View redDotView) {
        super(component, root, localFieldCount);
        this.logoImage = logoImage;
        this.redDotView = redDotView;
    }// constructor

}// class
