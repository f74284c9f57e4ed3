package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * The member centre: its title bar and the container its pages (fragments) are put in.
 */
public abstract class MemberCenterBinding extends ViewDataBinding {
    public final KSToolbar titleBar;
    public final FrameLayout orderContainer;

    protected MemberCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, KSToolbar titleBar, FrameLayout orderContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.orderContainer = orderContainer;
    }
}
