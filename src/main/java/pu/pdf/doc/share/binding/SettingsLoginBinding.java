/*
 * Abstract binding for a settings layout with a close image and two login text buttons, each
 * paired with a SwitchCompat. It also holds a third switch with its own text view and a learn-more
 * text. The protected constructor only assigns each incoming view to its public final field,
 * matching parameters by position.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class SettingsLoginBinding extends ViewDataBinding {

    public final android.widget.TextView facebookLoginButton;
    public final android.widget.TextView googleLoginButton;
    public final android.widget.ImageView closeButton;
    public final androidx.appcompat.widget.SwitchCompat facebookSwitch;
    public final androidx.appcompat.widget.SwitchCompat googleSwitch;
    public final android.widget.TextView learnMoreText;
    public final androidx.appcompat.widget.SwitchCompat otherPartnersSwitch;
    public final android.widget.TextView otherPartnersText;


    /**
     * Parameters are matched by position, and several share a type (four TextViews, three
     * switches), so swapping two of them still compiles but binds the wrong views.
     */
    protected SettingsLoginBinding(Object _bindingComponent, View _root, int localFieldCount,
            android.widget.TextView facebookLoginButton, android.widget.TextView googleLoginButton,
            android.widget.ImageView closeButton, androidx.appcompat.widget.SwitchCompat facebookSwitch,
            androidx.appcompat.widget.SwitchCompat googleSwitch, android.widget.TextView learnMoreText,
            androidx.appcompat.widget.SwitchCompat otherPartnersSwitch, android.widget.TextView otherPartnersText){
        // localFieldCount is forwarded unchanged; SettingsLoginBindingImpl passes 0 because the
        // layout observes no fields.
        super(_bindingComponent, _root, localFieldCount);

        this.facebookLoginButton = facebookLoginButton;
        this.googleLoginButton = googleLoginButton;
        this.closeButton = closeButton;
        this.facebookSwitch = facebookSwitch;
        this.googleSwitch = googleSwitch;
        this.learnMoreText = learnMoreText;
        this.otherPartnersSwitch = otherPartnersSwitch;
        this.otherPartnersText = otherPartnersText;
    }

}
