/*
 * Gives typed access to a RecyclerView and a KSToolbar in a toolbar-and-list layout. A subclass
 * supplies both views once through the constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class RecyclerToolbarOnlyBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final KSToolbar toolbar;

  /**
   * The list comes first and the toolbar second, because the subclass passes them by position.
   */
  protected RecyclerToolbarOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
