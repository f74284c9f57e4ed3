/*
 * Abstract data-binding base for a dialog layout with two text buttons inside a linear button bar.
 * The protected constructor takes the three views, already found in the inflated tree, and keeps
 * them in public final fields that callers reach directly.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class DialogBinding extends ViewDataBinding {

    public final android.widget.TextView primaryButton;
    public final android.widget.TextView secondaryButton;
    public final android.widget.LinearLayout buttonBar;
    
    protected DialogBinding(Object _bindingComponent, View _root, int localFieldCount,
                                    android.widget.TextView primaryButton,
                                    android.widget.TextView secondaryButton,
                                    android.widget.LinearLayout buttonBar) {
        super(_bindingComponent, _root, localFieldCount);

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonBar = buttonBar;
    }

}
