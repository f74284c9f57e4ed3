/*
 * Abstract binding for a label editing layout with a toolbar, a title, an edit field, a recycler
 * and a view stub. Subclasses pass the mapped views to the constructor and implement setViewModel,
 * while mViewModel holds the view model the bindings read.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelModifyBinding extends ViewDataBinding {
    // views
    @NonNull
    public final pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView;
    /**
     * Wraps a ViewStub, so its layout is inflated only when the stub is first inflated; the
     * constructor stores its E_layout argument here.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy mEmptyStub;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar;
    // variables
    protected pu.pdf.doc.document.label.labelModify.LabelModifyViewModel mViewModel;

    protected LabelModifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView recyclerView
        , androidx.databinding.ViewStubProxy E_layout
        , android.widget.EditText editText
        , android.widget.TextView titleText
        , pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.mEmptyStub = E_layout;
        this.editText = editText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(pu.pdf.doc.document.label.labelModify.LabelModifyViewModel ViewModel);
}
