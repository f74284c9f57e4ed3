/*
 * Declares the four views of the tools menu layout (a label, an icon and two containers) as public
 * final fields that a subclass constructor fills once. ToolsMenuBinding maps them from its layout;
 * no data variable is declared.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolItemBinding extends ViewDataBinding {

    // views
    public final TextView tvLabel;
    public final ImageView ivIcon;
    public final LinearLayout llContainer;
    public final RelativeLayout rlContainer;

    protected ToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvLabel
            , ImageView ivIcon
            , LinearLayout llContainer
            , RelativeLayout rlContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabel = tvLabel;
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.rlContainer = rlContainer;
    }

}
