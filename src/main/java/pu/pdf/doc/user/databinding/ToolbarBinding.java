/*
 * Binding base that exposes one toolbar view as a final field, set once by the constructor from
 * the view a subclass passes in.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public final KSToolbar toolbar;
}
