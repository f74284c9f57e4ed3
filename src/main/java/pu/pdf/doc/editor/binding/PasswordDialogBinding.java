/*
 * Holds the password dialog's close button, password input, toast text and root layout as public
 * final fields. A subclass fills them once through the constructor.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PasswordDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView inputPassword;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView toast;

  /**
   * The RelativeLayout root field is passed separately from _root, which goes to the
   * ViewDataBinding base.
   */
  protected PasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, TextView inputPassword, RelativeLayout root, TextView toast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.inputPassword = inputPassword;
    this.root = root;
    this.toast = toast;
  }
}
