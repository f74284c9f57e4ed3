/*
 * Abstract binding for a layout with one close ImageView, which the protected constructor stores
 * in a public final field for direct access.
 */
package pu.pdf.doc.share.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ScanCloseBinding extends ViewDataBinding {

    public final ImageView closeButton;
    
    protected ScanCloseBinding(Object _bindingComponent, View _root, int localFieldCount,
                                    ImageView closeButton) {
        super(_bindingComponent, _root, localFieldCount);

        this.closeButton = closeButton;
    }
}
