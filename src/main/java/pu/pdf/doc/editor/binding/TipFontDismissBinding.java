/*
 * Exposes the font-dismiss tip's close icon, message text and obtain text as public final fields,
 * set once by a subclass constructor.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TipFontDismissBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTipFontDismissClose;

  @NonNull
  public final TextView tvTipFontDismissMsg;

  @NonNull
  public final TextView tvTipFontDismissObtain;

  /**
   * Views must be passed in field order. The first three arguments go unchanged to the
   * ViewDataBinding base.
   */
  protected TipFontDismissBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTipFontDismissClose, TextView tvTipFontDismissMsg,
      TextView tvTipFontDismissObtain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTipFontDismissClose = ivTipFontDismissClose;
    this.tvTipFontDismissMsg = tvTipFontDismissMsg;
    this.tvTipFontDismissObtain = tvTipFontDismissObtain;
  }
}
