/*
 * Base type for the font package dialog's binding, exposing the package RecyclerView and the
 * title, OK and cancel texts as public final fields. A subclass locates the views and supplies
 * them through the constructor.
 */
package pu.pdf.doc.font.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractFontPackageDialogBinding extends ViewDataBinding {
  public final RecyclerView packageList;

  public final TextView cancelText;

  public final TextView okText;

  public final TextView titleText;

  protected AbstractFontPackageDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView packageList, TextView cancelText, TextView okText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packageList = packageList;
    this.cancelText = cancelText;
    this.okText = okText;
    this.titleText = titleText;
  }
}
