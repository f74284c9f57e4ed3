/*
 * Abstract binding that exposes a KSToolbar, an EmptyRecyclerView and a ViewStubProxy for the
 * list's empty state, all fixed by the constructor. A subclass maps the views and runs the
 * bindings.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding{

    public final ViewStubProxy emptyStub;

    public final EmptyRecyclerView recyclerView;

    public final KSToolbar toolbar;

    protected ToolbarRecyclerBinding(Object _bindingComponent, View root, int localFieldCount, ViewStubProxy emptyStub, EmptyRecyclerView recyclerView, KSToolbar toolbar){
        super(_bindingComponent, root, localFieldCount);
        this.emptyStub = emptyStub;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
