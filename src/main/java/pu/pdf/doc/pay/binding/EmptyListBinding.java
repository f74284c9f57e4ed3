/*
 * Abstract base for a layout binding holding an EmptyRecyclerView list and a ViewStubProxy for an
 * empty-state layout. A subclass constructor supplies both, list first and stub second.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;

public abstract class EmptyListBinding extends ViewDataBinding {
    public final ViewStubProxy emptyLayout;
    public final EmptyRecyclerView privilegeList;

    protected EmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EmptyRecyclerView privilegeList, ViewStubProxy emptyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.privilegeList = privilegeList;
        this.emptyLayout = emptyLayout;
    }

}
