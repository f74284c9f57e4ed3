/*
 * Exposes a RecyclerView and a KSToolbar from a list-with-toolbar layout. Both are set once by a
 * subclass through the constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final KSToolbar toolbar;

  /**
   * Order is positional: the list first, the toolbar second, matching the casts the subclass
   * applies.
   */
  protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
