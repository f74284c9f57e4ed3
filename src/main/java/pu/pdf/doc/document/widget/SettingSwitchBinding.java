/*
 * Connects a data-binding inverse listener to the switch inside a SettingSwitchLayout, so each
 * checked-state change calls onChange; a null listener attaches nothing.
 */
package pu.pdf.doc.document.widget;

import androidx.databinding.InverseBindingListener;

public class SettingSwitchBinding {

    public static void bindCheckListener(SettingSwitchLayout settingSwitchLayout, InverseBindingListener changeListener) {
        if (changeListener != null) {
            settingSwitchLayout.switchButton.setOnCheckedChangeListener((compoundButton, b) -> changeListener.onChange());
        }
    }
}
