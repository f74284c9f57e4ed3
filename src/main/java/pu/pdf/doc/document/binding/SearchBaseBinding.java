package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.fileBrowse.searchDocument.SearchViewModel;

/**
 * Base for the search screen. emptyLayout is a ViewStubProxy, so its view and binding exist only
 * once the stub is inflated.
 */
public abstract class SearchBaseBinding extends ViewDataBinding {
    protected SearchViewModel mViewModel;
    public final androidx.databinding.ViewStubProxy emptyLayout;
    public final pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView;
    public final android.widget.TextView searchText;
    public final android.widget.TextView sortBy;
    public final pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbarLayout;

    protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.databinding.ViewStubProxy emptyLayout
        , pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView
        , android.widget.TextView searchText
        , android.widget.TextView sortBy
        , pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.sortBy = sortBy;
        this.toolbarLayout = toolbarLayout;
    }
    /**
     * The subclass decides whether setting the model schedules a rebind.
     */
    public abstract void setViewModel(pu.pdf.doc.document.fileBrowse.searchDocument.SearchViewModel ViewModel);

}
