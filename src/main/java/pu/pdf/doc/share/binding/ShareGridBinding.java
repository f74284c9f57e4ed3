/*
 * Abstract binding for a share grid layout: a RecyclerView grid, a KSPageIndicatorView, a plain
 * line View and a cancel text button, under a LinearLayout root. The protected constructor stores
 * each view in a public final field.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.share.view.KSPageIndicatorView;

@SuppressWarnings("unused")
public abstract class ShareGridBinding extends ViewDataBinding {

    public final android.widget.TextView cancelButton;
    public final android.widget.LinearLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView gridView;
    public final KSPageIndicatorView pageIndicator;
    public final android.view.View lineView;
    
    /**
     * The parameters start with cancelButton, not the root, so ShareGridBindingImpl passes slot 4
     * first and slot 0 second.
     */
    protected ShareGridBinding(Object _bindingComponent, View _root, int localFieldCount,
                                    android.widget.TextView cancelButton,
                                    android.widget.LinearLayout rootLayout,
                                    androidx.recyclerview.widget.RecyclerView gridView,
                                    KSPageIndicatorView pageIndicator,
                                    android.view.View lineView) {
        super(_bindingComponent, _root, localFieldCount);

        this.cancelButton = cancelButton;
        this.rootLayout = rootLayout;
        this.gridView = gridView;
        this.pageIndicator = pageIndicator;
        this.lineView = lineView;
    }

}
