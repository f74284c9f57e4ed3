package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFileRadarBinding extends ViewDataBinding {

    public final View divider;
    public final RelativeLayout container;

    public final TextView recentText;
    /**
     * The three views are stored as handed over, and _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected BaseFileRadarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   View divider,
                                   RelativeLayout container,
                                   TextView recentText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = container;
        this.recentText = recentText;
    }
}
