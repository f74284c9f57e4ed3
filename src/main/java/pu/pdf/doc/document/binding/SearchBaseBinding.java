/*
 * Abstract holder for the search screen: a stub for empty state, a list, title and count text and
 * a toolbar, each stored once in a public final field by the constructor. A subclass implements
 * setViewModel, which fills the protected viewModel field.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.fileBrowse.searchDocument.SearchViewModel;

/**
 * Base for the search screen. emptyContainer is a ViewStubProxy, so its view and binding exist only
 * once the stub is inflated.
 */
public abstract class SearchBaseBinding extends ViewDataBinding {
    /**
     * Null until setViewModel, as implemented by a subclass, stores a model.
     */
    protected SearchViewModel viewModel;
    public final androidx.databinding.ViewStubProxy emptyContainer;
    public final pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView countText;
    public final pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar;

    protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.databinding.ViewStubProxy emptyContainer
        , pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView
        , android.widget.TextView titleText
        , android.widget.TextView countText
        , pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.countText = countText;
        this.toolbar = toolbar;
    }
    /**
     * Each subclass decides whether storing the model also schedules a rebind.
     */
    public abstract void setViewModel(pu.pdf.doc.document.fileBrowse.searchDocument.SearchViewModel ViewModel);

}
