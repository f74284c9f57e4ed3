/*
 * Holds the logo, title, description, privacy text, ads prompt and agree button of a layout. Each
 * is assigned once from a concrete subclass's constructor and then read directly by callers.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AgreeButtonBaseBinding extends ViewDataBinding {

    public final TextView adsPromptDes;
    public final Button agreeButton;
    public final ImageView appLogo;
    public final TextView appTitle;
    public final TextView descText;

    public final TextView privacyText;

    /**
     * Four of the six arguments are TextViews, so their order must match the parameter list
     * exactly; the compiler cannot catch a swap.
     */
    protected AgreeButtonBaseBinding(Object component, View root, int localFieldCount
            , TextView adsPromptDes, Button agreeButton, ImageView appLogo, TextView appTitle, TextView descText, TextView privacyText) {
        super(component, root, localFieldCount);
        this.adsPromptDes = adsPromptDes;
        this.agreeButton = agreeButton;
        this.appLogo = appLogo;
        this.appTitle = appTitle;
        this.descText = descText;
        this.privacyText = privacyText;
    }// constructor

}// class
