/*
 * Base for bindings that expose no views or variables and only forward construction to
 * ViewDataBinding.
 */
package pu.pdf.doc.login.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBinding extends ViewDataBinding {

  protected EmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
