/*
 * Abstract binding that exposes one CheckMarkView. CheckMarkBinding supplies it from binding slot
 * 0, so the check mark is the layout root itself.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;

public abstract class CheckMarkBaseBinding extends ViewDataBinding {
  @NonNull
  public final CheckMarkView checkMark;

  protected CheckMarkBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckMarkView checkMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkMark = checkMark;
  }
}
