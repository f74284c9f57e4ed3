package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class BaseListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final KSToolbar toolbar;

    /**
     * Both views are stored as passed, and _localFieldCount is forwarded to ViewDataBinding.
     */
    protected BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView recyclerView,
                               KSToolbar toolbar

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
