/*
 * Base binding for the outline layout. It exposes the view-stub proxy and the EmptyRecyclerView as
 * final public fields, and keeps the OutlineViewModel in a protected field that the subclass fills
 * through setViewModel.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel;

public abstract class OutlineBindingBase extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy viewStub;

  @NonNull
  public final EmptyRecyclerView mainList;

  /**
   * Null until setViewModel is called, so bind code reading it has to allow for null.
   */
  protected OutlineViewModel mViewModel;

  protected OutlineBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStub, EmptyRecyclerView mainList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStub = viewStub;
    this.mainList = mainList;
  }

  public abstract void setViewModel(@Nullable OutlineViewModel viewModel);
}
