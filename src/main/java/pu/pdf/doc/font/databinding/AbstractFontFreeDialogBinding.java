/*
 * Base type for the free font dialog's binding, keeping one public final reference per view: an
 * icon plus name, length, more, cancel and download texts. The subclass finds these views and
 * passes them in through the constructor.
 */
package pu.pdf.doc.font.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFontFreeDialogBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView cancelText;

  public final TextView downloadText;

  public final TextView lengthText;

  public final TextView moreText;

  public final TextView nameText;

  protected AbstractFontFreeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView cancelText, TextView downloadText,
      TextView lengthText, TextView moreText, TextView nameText) {
    // The local field count is forwarded to ViewDataBinding as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.cancelText = cancelText;
    this.downloadText = downloadText;
    this.lengthText = lengthText;
    this.moreText = moreText;
    this.nameText = nameText;
  }
}
