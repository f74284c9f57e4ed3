/*
 * Abstract binding base for a settings screen. It exposes rows, texts, switches, a toolbar and a
 * nested SettingsBinding for an included item as public final fields, all set once by a subclass
 * constructor. It also keeps a SettingsViewModel, which subclasses receive through setSettings.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.settings.SettingsViewModel;
import pu.pdf.doc.document.widget.SettingSwitchLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class SettingsBinding2 extends ViewDataBinding {

    public final TextView titleText;
    public final RelativeLayout firstRow;
    /**
     * A nested binding, so the included layout's views are reached through it rather than as
     * direct fields.
     */
    public final SettingsBinding includedItem;
    public final TextView summaryText;
    public final RelativeLayout secondRow;
    public final SwitchCompat switchToggle;
    public final SettingSwitchLayout switchLayout;
    public final SettingSwitchLayout extraSwitchLayout;
    public final KSToolbar toolbar;
    protected SettingsViewModel settings;

    protected SettingsBinding2(Object bindingComponent, View root, int localFieldCount, TextView titleText, RelativeLayout firstRow, SettingsBinding includedItem, TextView summaryText, RelativeLayout secondRow, SwitchCompat switchToggle, SettingSwitchLayout switchLayout, SettingSwitchLayout extraSwitchLayout, KSToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.includedItem = includedItem;
        this.summaryText = summaryText;
        this.secondRow = secondRow;
        this.switchToggle = switchToggle;
        this.switchLayout = switchLayout;
        this.extraSwitchLayout = extraSwitchLayout;
        this.toolbar = toolbar;
    }

    /**
     * Subclasses define how the model is stored in settings and applied to the views.
     */
    public abstract void setSettings(SettingsViewModel vm);
}
