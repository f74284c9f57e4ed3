/*
 * Abstract holder for a directory screen: a toolbar, a horizontally scrolling path bar, several
 * text views and homeContainer, which is the binding of an included layout rather than a view. A
 * subclass passes the resolved views to the constructor and implements setViewModel, which fills
 * the protected mViewModel. The views are assigned once, while the model can be replaced at any
 * time through setViewModel.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.fileBrowse.phoneDocument.PathViewModel;

public abstract class DirectoryBaseBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setViewModel stores a model.
     */
    protected PathViewModel mViewModel;
    public final android.widget.LinearLayout directoryName;
    public final pu.pdf.doc.document.common.view.BouncyHorizontalScrollView directoryScroll;
    public final android.widget.TextView firstPathText;
    public final android.widget.TextView imgAddFolder;
    /**
     * Holds a child binding object, not a view, so the included layout's views are reached through
     * that binding's own fields.
     */
    public final pu.pdf.doc.document.binding.RefreshRecyclerBinding homeContainer;
    public final android.widget.TextView ok;
    public final pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar;

    protected DirectoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout directoryName
        , pu.pdf.doc.document.common.view.BouncyHorizontalScrollView directoryScroll
        , android.widget.TextView firstPathText
        , android.widget.TextView imgAddFolder
        , pu.pdf.doc.document.binding.RefreshRecyclerBinding homeContainer
        , android.widget.TextView ok
        , pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directoryName = directoryName;
        this.directoryScroll = directoryScroll;
        this.firstPathText = firstPathText;
        this.imgAddFolder = imgAddFolder;
        this.homeContainer = homeContainer;
        this.ok = ok;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(pu.pdf.doc.document.fileBrowse.phoneDocument.PathViewModel ViewModel);

}
