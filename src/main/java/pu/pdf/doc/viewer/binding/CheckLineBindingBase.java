/*
 * Base binding for the check-line layout; it holds the root CheckLineView as a final public field,
 * set once by the subclass constructor.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckLineView;

public abstract class CheckLineBindingBase extends ViewDataBinding {
  @NonNull
  public final CheckLineView checkLine;

  protected CheckLineBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CheckLineView checkLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkLine = checkLine;
  }
}
