/*
 * Holds the views of the font colour layout (the colour grid, the font label and a stub that is
 * inflated later) plus the FontNameFragment that FontColorPanelBinding's click handling reads from
 * mViewModel. The constructor only stores the views its subclass passes in.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.gridlayout.widget.GridLayout;

import pu.pdf.doc.editor.font.FontNameFragment;

public abstract class FontColorBinding extends ViewDataBinding {

    // views
    public final GridLayout gridFontColor;
    public final TextView tvFontLabel;
    public final ViewStubProxy vsFontLoad;
    protected FontNameFragment mViewModel;

    protected FontColorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , GridLayout gridFontColor
            , TextView tvFontLabel
            , ViewStubProxy vsFontLoad) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridFontColor = gridFontColor;
        this.tvFontLabel = tvFontLabel;
        this.vsFontLoad = vsFontLoad;
    }

}
