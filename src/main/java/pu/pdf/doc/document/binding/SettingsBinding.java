package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.settings.SettingsViewModel;

/**
 * Base binding for the settings screen, holding account name, action text and row views for
 * Google, Dropbox and the cloud option.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    // views
    public final TextView cloudActionText;
    public final RelativeLayout cloudLayout;
    public final TextView cloudOptionText;
    public final TextView dropboxAccountName;
    public final TextView dropboxActionText;
    public final RelativeLayout dropboxLayout;
    public final TextView googleAccountName;
    public final TextView googleActionText;
    public final RelativeLayout googleLayout;
    // variables
    protected SettingsViewModel settings;

    /**
     * Parameter order differs from field order. Subclasses must pass views in this order, starting
     * with googleAccountName, or same-typed views land in the wrong fields.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount,
        TextView googleAccountName, TextView dropboxAccountName,
        RelativeLayout googleLayout, TextView googleActionText,
        TextView dropboxActionText, RelativeLayout dropboxLayout,
        TextView cloudOptionText, RelativeLayout cloudLayout, TextView cloudActionText) {
        super(bindingComponent, root, localFieldCount);
        this.googleAccountName = googleAccountName;
        this.dropboxAccountName = dropboxAccountName;
        this.googleLayout = googleLayout;
        this.googleActionText = googleActionText;
        this.dropboxActionText = dropboxActionText;
        this.dropboxLayout = dropboxLayout;
        this.cloudOptionText = cloudOptionText;
        this.cloudLayout = cloudLayout;
        this.cloudActionText = cloudActionText;
    }

    public abstract void setSettings(SettingsViewModel settingsViewModel);

}
