/*
 * Abstract binding for one share target item: a LinearLayout root holding an icon ImageView and a
 * label TextView. It also carries a ShareTarget variable that subclasses store and render through
 * setShareItem.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

@SuppressWarnings("unused")
public abstract class ShareItemBinding extends ViewDataBinding {

    /**
     * Holds the last value passed to setShareItem; null is allowed, in which case
     * ShareItemBindingImpl binds a null icon and a null label.
     */
    protected ShareTarget shareItem;

    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView icon;
    public final android.widget.TextView label;
    
    protected ShareItemBinding(Object _bindingComponent, View _root, int localFieldCount,
                                    android.widget.LinearLayout rootLayout,
                                    android.widget.ImageView icon,
                                    android.widget.TextView label) {
        super(_bindingComponent, _root, localFieldCount);

        this.rootLayout = rootLayout;
        this.icon = icon;
        this.label = label;
    }
    
    public abstract void setShareItem(@Nullable pu.pdf.doc.share.ui.widgets.target.ShareTarget shareItem);
}
