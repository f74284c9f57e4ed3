/*
 * Abstract binding that exposes a KSRippleImageView and a message TextView, with no bindable
 * variable. PasswordDismissBinding passes them from slots 1 and 2, in the constructor's
 * closeIcon-then-dismissMessage order.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;

public abstract class PasswordDismissBaseBinding extends ViewDataBinding {
  @NonNull
  public final KSRippleImageView closeIcon;

  @NonNull
  public final TextView dismissMessage;

  protected PasswordDismissBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KSRippleImageView closeIcon, TextView dismissMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.dismissMessage = dismissMessage;
  }
}
