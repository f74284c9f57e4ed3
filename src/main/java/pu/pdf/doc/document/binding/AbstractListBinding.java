/*
 * Abstract base for a list screen binding: it holds the list view and a proxy for a stub that is
 * not yet inflated, both set once by a subclass constructor.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {

    public final ViewStubProxy stub;
    public final EmptyRecyclerView list;

    protected AbstractListBinding(Object bindingComponent, View root, int localFieldCount, ViewStubProxy stub, EmptyRecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.stub = stub;
        this.list = list;
    }
}
