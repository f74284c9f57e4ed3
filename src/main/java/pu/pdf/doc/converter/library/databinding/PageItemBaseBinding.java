/*
 * Holds the views shared by page item bindings (two image views, a page-number container and its
 * label) plus the bindable itemModel, which concrete subclasses store and apply through
 * setItemModel.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

public abstract class PageItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final KImageView prevImage;
  @NonNull
  public final KImageView nextImage;
  @NonNull
  public final RelativeLayout pageNumContainer;
  @NonNull
  public final TextView pageNumLabel;
  @Bindable
  protected ConvertViewModel itemModel;

  /**
   * The view references come from the subclass's mapped bindings and are kept final;
   * _localFieldCount tells the base how many observables the subclass may register.
   */
  protected PageItemBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KImageView prevImage, KImageView nextImage,
      RelativeLayout pageNumContainer, TextView pageNumLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevImage = prevImage;
    this.nextImage = nextImage;
    this.pageNumContainer = pageNumContainer;
    this.pageNumLabel = pageNumLabel;
  }

  public abstract void setItemModel(@Nullable ConvertViewModel ItemModel);
}
