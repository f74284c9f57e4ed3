/*
 * Holds a RecyclerView and a KSToolbar for a toolbar layout. The constructor initialises
 * ViewDataBinding with the component, root and observable-slot count, then stores both views.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class PayToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final KSToolbar toolbar;

  protected PayToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
