/*
 * Holds the views of a refreshable list screen: a RecyclerView inside a KSwipeRefreshLayout, plus
 * a KSToolbar. A subclass passes them in once through the constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class RecyclerSwipeToolbarBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final KSwipeRefreshLayout refreshLayout;

  public final KSToolbar toolbar;

  /**
   * swipeRefreshLayout is stored as refreshLayout. Callers must pass the list, then the refresh
   * layout, then the toolbar, since the subclass supplies them by position.
   */
  protected RecyclerSwipeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, KSwipeRefreshLayout swipeRefreshLayout, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
