/*
 * Abstract binding that adds no views or variables and only passes its arguments to
 * ViewDataBinding.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AppBaseBinding extends ViewDataBinding {
  protected AppBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
