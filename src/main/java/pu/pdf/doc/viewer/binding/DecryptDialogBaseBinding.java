/*
 * Abstract binding that exposes five views of a dialog layout: two TextViews used as buttons, a
 * content TextView, an AppCompatEditText and a KSRippleImageView. DecryptDialogBinding fills them
 * from slots 4, 5, 1, 2 and 3, in that order. No bindable variable is declared, so callers reach
 * the views only through these fields.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;

public abstract class DecryptDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView decryptContent;

  @NonNull
  public final AppCompatEditText inputPassword;

  @NonNull
  public final KSRippleImageView readerIcon;

  protected DecryptDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, TextView decryptContent,
      AppCompatEditText inputPassword, KSRippleImageView readerIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.decryptContent = decryptContent;
    this.inputPassword = inputPassword;
    this.readerIcon = readerIcon;
  }
}
