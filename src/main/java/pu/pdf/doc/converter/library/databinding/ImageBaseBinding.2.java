package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for layouts with one ImageView. Subclasses choose which mapped slot fills it.
 */
public abstract class ImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  protected ImageBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
