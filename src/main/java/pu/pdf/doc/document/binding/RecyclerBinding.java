/*
 * Abstract binding holding an EmptyRecyclerView and a ViewStubProxy, stored from the E_layout
 * argument as mEmptyStub; subclasses supply both from the inflated layout.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView;
    @NonNull
    public final androidx.databinding.ViewStubProxy mEmptyStub;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView
        , androidx.databinding.ViewStubProxy E_layout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.mEmptyStub = E_layout;
    }
}
