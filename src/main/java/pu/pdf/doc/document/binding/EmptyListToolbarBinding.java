/*
 * Holds the views of a list screen (a toolbar, a title, an EmptyRecyclerView and a view stub
 * wrapped in a ViewStubProxy) plus the ToolbarSearchViewModel that a subclass binds to them.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.document.tooldocument.viewmodel.ToolbarSearchViewModel;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class EmptyListToolbarBinding extends ViewDataBinding {

    // views
    public final ViewStubProxy emptyStub;
    public final EmptyRecyclerView recyclerView;
    public final TextView titleView;
    public final KSToolbar toolbar;
    // variables
    protected ToolbarSearchViewModel presenter;

    /**
     * localFieldCount goes straight to ViewDataBinding and is the number of observable fields the
     * subclass tracks; SearchListBinding passes 1.
     */
    protected EmptyListToolbarBinding(Object bindingComponent, View root, int localFieldCount,
        ViewStubProxy emptyStub, EmptyRecyclerView recyclerView, TextView titleView,
        KSToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyStub = emptyStub;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    /**
     * SearchListBinding implements this by storing the model, marking its presenter bit and
     * requesting a rebind.
     */
    public abstract void setPresenter(ToolbarSearchViewModel viewModel);

}
