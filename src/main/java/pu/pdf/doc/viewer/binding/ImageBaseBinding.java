/*
 * Abstract binding that exposes a single ImageView named icon and no bindable variables; a
 * subclass passes that view to the constructor.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }
}
