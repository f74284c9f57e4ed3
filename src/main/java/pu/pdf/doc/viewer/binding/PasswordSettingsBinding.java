/*
 * Abstract binding for a layout of twenty-six views plus a bindable PasswordViewModel held in
 * presenter. PasswordSettingsBindingImpl fills the views from its bindings array and derives a
 * single click listener from presenter, which it sets on icon. The other views carry no bound
 * behaviour and are driven through these public fields. The view model enters through
 * setPresenter, which setVariable also calls, and the implementation schedules a rebind after
 * storing it.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;
import pu.pdf.doc.viewer.reader.password.PasswordViewModel;

public abstract class PasswordSettingsBinding extends ViewDataBinding {
  /**
   * This is the only view the implementation gives a click listener, built from presenter's
   * onBackClicked.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final KSRippleImageView confirmEditIcon;

  @NonNull
  public final KSRippleImageView confirmReadingIcon;

  @NonNull
  public final LinearLayout editPasswordErrorInfo;

  @NonNull
  public final LinearLayout editProtectionOne;

  @NonNull
  public final LinearLayout editProtectionTwo;

  @NonNull
  public final AppCompatEditText inputEditPassword;

  @NonNull
  public final AppCompatEditText inputEditPasswordTwo;

  @NonNull
  public final AppCompatEditText inputOldPassword;

  @NonNull
  public final AppCompatEditText inputReaderPassword;

  @NonNull
  public final AppCompatEditText inputReaderPasswordTwo;

  @NonNull
  public final LinearLayout llEncrypt;

  @NonNull
  public final LinearLayout oldPassword;

  @NonNull
  public final LinearLayout oldPasswordErrorInfo;

  @NonNull
  public final LinearLayout oldPasswordLayout;

  @NonNull
  public final AppCompatTextView oldPasswordTitle;

  @NonNull
  public final KSRippleImageView oldStatus;

  @NonNull
  public final LinearLayout pdfTitleBar;

  @NonNull
  public final LinearLayout readerPasswordErrorInfo;

  @NonNull
  public final LinearLayout readerProtectionOne;

  @NonNull
  public final LinearLayout readerProtectionTwo;

  /**
   * Slot 0 is the layout root. icon comes from slot 1 and the remaining views from slots 2 to 25
   * by view id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final KSRippleImageView seeEditIcon;

  @NonNull
  public final KSRippleImageView seeReaderIcon;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * May be null; while it is, the implementation sets a null click listener on icon.
   */
  @Bindable
  protected PasswordViewModel presenter;

  /**
   * The parameters do not follow the field order: rootLayout sits between llEncrypt and
   * oldPassword. The implementation's casts must match this list position by position, or a view
   * of the same type, such as one of the many LinearLayouts, could land in the wrong field without
   * any error.
   */
  protected PasswordSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, KSRippleImageView confirmEditIcon, KSRippleImageView confirmReadingIcon,
      LinearLayout editPasswordErrorInfo, LinearLayout editProtectionOne,
      LinearLayout editProtectionTwo, AppCompatEditText inputEditPassword,
      AppCompatEditText inputEditPasswordTwo, AppCompatEditText inputOldPassword,
      AppCompatEditText inputReaderPassword, AppCompatEditText inputReaderPasswordTwo,
      LinearLayout llEncrypt, LinearLayout rootLayout, LinearLayout oldPassword,
      LinearLayout oldPasswordErrorInfo, LinearLayout oldPasswordLayout,
      AppCompatTextView oldPasswordTitle, KSRippleImageView oldStatus, LinearLayout pdfTitleBar,
      LinearLayout readerPasswordErrorInfo, LinearLayout readerProtectionOne,
      LinearLayout readerProtectionTwo, KSRippleImageView seeEditIcon,
      KSRippleImageView seeReaderIcon, LinearLayout toolbar, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.confirmEditIcon = confirmEditIcon;
    this.confirmReadingIcon = confirmReadingIcon;
    this.editPasswordErrorInfo = editPasswordErrorInfo;
    this.editProtectionOne = editProtectionOne;
    this.editProtectionTwo = editProtectionTwo;
    this.inputEditPassword = inputEditPassword;
    this.inputEditPasswordTwo = inputEditPasswordTwo;
    this.inputOldPassword = inputOldPassword;
    this.inputReaderPassword = inputReaderPassword;
    this.inputReaderPasswordTwo = inputReaderPasswordTwo;
    this.llEncrypt = llEncrypt;
    this.oldPassword = oldPassword;
    this.oldPasswordErrorInfo = oldPasswordErrorInfo;
    this.oldPasswordLayout = oldPasswordLayout;
    this.oldPasswordTitle = oldPasswordTitle;
    this.oldStatus = oldStatus;
    this.pdfTitleBar = pdfTitleBar;
    this.readerPasswordErrorInfo = readerPasswordErrorInfo;
    this.readerProtectionOne = readerProtectionOne;
    this.readerProtectionTwo = readerProtectionTwo;
    this.rootLayout = rootLayout;
    this.seeEditIcon = seeEditIcon;
    this.seeReaderIcon = seeReaderIcon;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
  }
  /**
   * Accepts null. The implementation stores the value, marks flag 0x1 and requests a rebind.
   */
  public abstract void setPresenter(@Nullable PasswordViewModel presenter);
}
