/*
 * Holds the views of an agreement screen: logo, title, description, a check box, a layout of
 * items, end-user and privacy texts, an ads prompt and the agree button. Each field is final and
 * is set once by the constructor.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AgreementBaseBinding extends ViewDataBinding {

    public final TextView adsPromptDes;
    public final Button agreeButton;
    public final CheckBox agreementCheck;
    public final ImageView appLogo;
    public final TextView appTitle;
    public final TextView descText;
    public final TextView endUserText;
    public final RelativeLayout itemsLayout;
    public final TextView privacyText;

    /**
     * The parameter order differs from the field order, with itemsLayout before endUserText.
     * Subclasses must follow the parameter list, because five arguments are TextViews and a swap
     * still compiles.
     */
    protected AgreementBaseBinding(Object component, View root, int localFieldCount, TextView adsPromptDes
            , Button agreeButton, CheckBox agreementCheck, ImageView appLogo, TextView appTitle
            , TextView descText, RelativeLayout itemsLayout, TextView endUserText, TextView privacyText) {
        super(component, root, localFieldCount);
        this.adsPromptDes = adsPromptDes;
        this.agreeButton = agreeButton;
        this.agreementCheck = agreementCheck;
        this.appLogo = appLogo;
        this.appTitle = appTitle;
        this.descText = descText;
        this.endUserText = endUserText;
        this.itemsLayout = itemsLayout;
        this.privacyText = privacyText;
    }// constructor

}// class
