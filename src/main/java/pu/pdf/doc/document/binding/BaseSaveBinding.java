package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.save.viewmodel.SavePathViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class BaseSaveBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final KSToolbar toolbar;

    /**
     * Null until setPresenter is called.
     */
    protected SavePathViewModel presenter;
    protected BaseSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView recyclerView,
                               KSToolbar toolbar

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the model and request a rebind; null is allowed.
     */
    public abstract void setPresenter(@Nullable SavePathViewModel MorphPresenter);
}
