/*
 * Holds the typed view references of the cloud list layout and the bound CloudBrowserViewModel for
 * the generated subclass. The constructor stores the views in the order CloudListBinding passes
 * them from its mapBindings array. setViewModel is left to the subclass, which marks the binding
 * dirty and requests a rebind.
 */
package pu.pdf.doc.cloud.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.cloud.browser.CloudBrowserViewModel;
import pu.pdf.doc.cloud.view.BouncyHorizontalScrollView;
import pu.pdf.doc.cloud.view.CloudSwipeRefreshLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class CloudListBindingBase extends ViewDataBinding {

    public final BouncyHorizontalScrollView directoryScroll;

    public final TextView directoryName;

    public final RecyclerView contentRecycler;

    public final CloudSwipeRefreshLayout refreshLayout;

    public final TextView loadingView;

    public final LinearLayout pathLayout;

    public final KSToolbar toolbar;

    // variables
    protected CloudBrowserViewModel viewModel;

    /**
     * The int argument is the count of observable local ids the subclass registers;
     * CloudListBinding passes 3.
     */
    protected CloudListBindingBase(Object object, View view, int i, LinearLayout linearLayout, BouncyHorizontalScrollView bouncyHorizontalScrollView, TextView textView, RecyclerView recyclerView, CloudSwipeRefreshLayout cloudSwipeRefreshLayout, KSToolbar kSToolbar, TextView textView2) {
        super(object, view, i);
        this.pathLayout = linearLayout;
        this.directoryScroll = bouncyHorizontalScrollView;
        this.directoryName = textView;
        this.contentRecycler = recyclerView;
        this.refreshLayout = cloudSwipeRefreshLayout;
        this.toolbar = kSToolbar;
        this.loadingView = textView2;
    }

    public abstract void setViewModel(CloudBrowserViewModel viewModel);
}
