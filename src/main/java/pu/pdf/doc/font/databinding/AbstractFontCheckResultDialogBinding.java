/*
 * Base type for the font check result dialog's binding, holding one public final reference per
 * view: a check box plus title, fonts, OK and cancel texts. Subclasses look the views up and hand
 * them to the constructor.
 */
package pu.pdf.doc.font.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFontCheckResultDialogBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final TextView cancelText;

  public final TextView fontsText;

  public final TextView okText;

  public final TextView titleText;

  protected AbstractFontCheckResultDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, TextView cancelText, TextView fontsText,
      TextView okText, TextView titleText) {
    // The local field count goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.cancelText = cancelText;
    this.fontsText = fontsText;
    this.okText = okText;
    this.titleText = titleText;
  }
}
