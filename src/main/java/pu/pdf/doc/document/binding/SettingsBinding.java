/*
 * Abstract binding that holds nine settings views, a layout, an account text and a sign text for
 * each of Google Drive, Dropbox and OneDrive, plus the SettingsViewModel that a subclass binds.
 * The views are public final and assigned once in the constructor, by name, from its differently
 * ordered parameters.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    // views
    public final TextView oneDriveSignText;
    public final RelativeLayout oneDriveLayout;
    public final TextView oneDriveAccountText;
    public final TextView dropboxAccountView;
    public final TextView dropboxSignText;
    public final RelativeLayout dropboxLayout;
    public final TextView googleAccountText;
    public final TextView googleSignText;
    public final RelativeLayout googleDriveLayout;
    // variables
    protected SettingsViewModel settings;

    /**
     * Parameter order differs from field order. Subclasses must pass views in this order, starting
     * with googleAccountText, or same-typed views land in the wrong fields.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount,
        TextView googleAccountText, TextView dropboxAccountView,
        RelativeLayout googleDriveLayout, TextView googleSignText,
        TextView dropboxSignText, RelativeLayout dropboxLayout,
        TextView oneDriveAccountText, RelativeLayout oneDriveLayout, TextView oneDriveSignText) {
        super(bindingComponent, root, localFieldCount);
        this.googleAccountText = googleAccountText;
        this.dropboxAccountView = dropboxAccountView;
        this.googleDriveLayout = googleDriveLayout;
        this.googleSignText = googleSignText;
        this.dropboxSignText = dropboxSignText;
        this.dropboxLayout = dropboxLayout;
        this.oneDriveAccountText = oneDriveAccountText;
        this.oneDriveLayout = oneDriveLayout;
        this.oneDriveSignText = oneDriveSignText;
    }

    /**
     * The settings field is protected so the implementing subclass can keep the model it receives
     * here.
     */
    public abstract void setSettings(SettingsViewModel settingsViewModel);

}
