/*
 * Abstract binding for a layout that pairs a RecyclerView with a KSwipeRefreshLayout and a
 * RefreshViewModel presenter. Subclasses store the presenter in setRefreshPresenter.
 * getRefreshPresenter returns that stored field, which is null until it is set.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding{

    public final RecyclerView recyclerView;

    public final KSwipeRefreshLayout refreshLayout;

    /**
     * Assigned only through a subclass's setRefreshPresenter.
     */
    protected RefreshViewModel refreshPresenter;

    protected RefreshRecyclerBinding(Object _bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, KSwipeRefreshLayout refreshLayout){
        super(_bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setRefreshPresenter(RefreshViewModel refreshViewModel);
    public RefreshViewModel getRefreshPresenter() {
        return refreshPresenter;
    }

}
