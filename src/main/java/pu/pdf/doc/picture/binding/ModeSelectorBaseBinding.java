/*
 * Keeps seven views of the mode selector layout as public final fields set once by a subclass:
 * three RelativeLayout containers, their three ImageView icons and a parent LinearLayout.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ModeSelectorBaseBinding extends ViewDataBinding {
    public final ImageView bwModeIcon;
    public final ImageView enhanceModeIcon;
    public final ImageView originModeIcon;
    public final LinearLayout parentLayout;
    public final RelativeLayout bwModeLayout;
    public final RelativeLayout enhanceModeLayout;
    public final RelativeLayout originModeLayout;

    /**
     * Arguments are positional in this order. The three RelativeLayout and three ImageView
     * parameters are interchangeable to the compiler, so a subclass must pass each view to the
     * parameter of the same name.
     */
    protected ModeSelectorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RelativeLayout bwModeLayout, RelativeLayout originModeLayout, ImageView bwModeIcon,
                                      ImageView enhanceModeIcon, ImageView originModeIcon, LinearLayout parentLayout, RelativeLayout enhanceModeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bwModeLayout = bwModeLayout;
        this.originModeLayout = originModeLayout;
        this.bwModeIcon = bwModeIcon;
        this.enhanceModeIcon = enhanceModeIcon;
        this.originModeIcon = originModeIcon;
        this.parentLayout = parentLayout;
        this.enhanceModeLayout = enhanceModeLayout;
    }
}
