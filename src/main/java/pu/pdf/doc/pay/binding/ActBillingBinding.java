package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The billing page activity: the container its style fragment is put in.
 */
public abstract class ActBillingBinding extends ViewDataBinding {
    public final FrameLayout flContent;

    protected ActBillingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
    }
}
