/*
 * Base binding for layouts bound to a FilterViewModel: it keeps that model in a protected field
 * and leaves setViewModel to subclasses, which must accept null.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.annotation.panel.FilterViewModel;

public abstract class AnnotationBindingBase extends ViewDataBinding {
  protected FilterViewModel mViewModel;

  protected AnnotationBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FilterViewModel viewModel);
}
