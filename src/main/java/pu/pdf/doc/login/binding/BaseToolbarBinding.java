/*
 * Base holder for a user-account screen with a toolbar, a header image and three text rows named
 * for logout, mode and other. It binds no variables; UserAccountBinding looks the views up and
 * passes them to the constructor in the order declared here.
 */
package pu.pdf.doc.login.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class BaseToolbarBinding extends ViewDataBinding {
  public final KSToolbar toolbar;

  public final TextView userAccountLogout;

  public final TextView userAccountMode;

  public final TextView userAccountOther;

  public final AppCompatImageView userHeader;

  protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KSToolbar toolbar, TextView userAccountLogout, TextView userAccountMode,
      TextView userAccountOther, AppCompatImageView userHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.userAccountLogout = userAccountLogout;
    this.userAccountMode = userAccountMode;
    this.userAccountOther = userAccountOther;
    this.userHeader = userHeader;
  }
}
