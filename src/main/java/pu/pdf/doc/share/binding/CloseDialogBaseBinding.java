/*
 * Holds a close image, description, privacy text, ads prompt and agree button. A subclass stores
 * each one once in a final field through the constructor.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CloseDialogBaseBinding extends ViewDataBinding {

    public final TextView adsPromptDes;
    public final Button agreeButton;
    public final ImageView closeImage;
    public final TextView descText;
    public final TextView privacyText;

    /**
     * Three arguments are TextViews, so their positions must match: adsPromptDes first, then
     * descText and privacyText after closeImage.
     */
    protected CloseDialogBaseBinding(Object component, View root, int localFieldCount, TextView adsPromptDes
            , Button agreeButton, ImageView closeImage, TextView descText, TextView privacyText) {
        super(component, root, localFieldCount);
        this.adsPromptDes = adsPromptDes;
        this.agreeButton = agreeButton;
        this.closeImage = closeImage;
        this.descText = descText;
        this.privacyText = privacyText;
    }// constructor

}// class
