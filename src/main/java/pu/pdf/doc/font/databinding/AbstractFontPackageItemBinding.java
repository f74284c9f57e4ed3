/*
 * Base type for one font package list row's binding, exposing the selected icon and the name and
 * description texts. A subclass finds the views and passes them to the constructor.
 */
package pu.pdf.doc.font.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFontPackageItemBinding extends ViewDataBinding {
  public final ImageView selectedIcon;

  public final TextView descText;

  public final TextView nameText;

  protected AbstractFontPackageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView selectedIcon, TextView descText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedIcon = selectedIcon;
    this.descText = descText;
    this.nameText = nameText;
  }
}
