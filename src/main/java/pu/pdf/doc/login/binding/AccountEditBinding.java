/*
 * Base holder for an email-and-password edit layout: it keeps direct references to seven views and
 * the EmailLoginViewModel variable, and leaves moving model values into those views to a concrete
 * subclass. Subclasses pass in the views they resolved through the constructor and implement
 * setViewModel.
 */
package pu.pdf.doc.login.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.view.viewmodel.EmailLoginViewModel;

public abstract class AccountEditBinding extends ViewDataBinding {
  // views
  public final TextView titleView;
  public final AppCompatEditText emailEdit;
  public final AppCompatImageView clearButton;
  public final AppCompatImageView toggleButton;
  public final TextView errorView;
  public final AppCompatEditText passwordEdit;
  public final TextView hintView;
  // variables
  protected EmailLoginViewModel viewModel;

  protected AccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, AppCompatEditText emailEdit, AppCompatImageView clearButton,
      AppCompatImageView toggleButton, TextView errorView, AppCompatEditText passwordEdit,
      TextView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.emailEdit = emailEdit;
    this.clearButton = clearButton;
    this.toggleButton = toggleButton;
    this.errorView = errorView;
    this.passwordEdit = passwordEdit;
    this.hintView = hintView;
  }

  /**
   * Subclasses decide how a new model reaches the views; the base only declares the field that
   * stores it.
   */
  public abstract void setViewModel(EmailLoginViewModel viewModel);
}
