/*
 * Abstract base for a preview screen binding that keeps final references to eleven views, among
 * them the title and bottom bars, the preview image with its prev and next buttons, and a
 * RecyclerView, plus three bindable models. Subclasses pass the views in from their mapped
 * bindings through the constructor and implement the three setters. The getters here just return
 * whatever the fields hold.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailViewModel;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.SelectPicBottomBarViewModel;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

public abstract class PreviewBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView pageNumText;
  @NonNull
  public final AutoAdjustTextView titleText;
  @NonNull
  public final KImageView previewImage;
  @NonNull
  public final ImageView prevButton;
  @NonNull
  public final ImageView nextButton;
  @NonNull
  public final RelativeLayout titleBar;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final RecyclerView contentRecycler;
  @NonNull
  public final RelativeLayout bottomBar;
  @NonNull
  public final TextView selectText;
  @NonNull
  public final TextView backText;
  @Bindable
  protected ConvertViewModel itemModel;
  @Bindable
  protected ThumbnailViewModel pageModel;
  @Bindable
  protected SelectPicBottomBarViewModel presenter;

  protected PreviewBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pageNumText, AutoAdjustTextView titleText,
      KImageView previewImage, ImageView prevButton, ImageView nextButton,
      RelativeLayout titleBar, ConstraintLayout rootLayout, RecyclerView contentRecycler,
      RelativeLayout bottomBar, TextView selectText, TextView backText) {
    // _localFieldCount is passed straight to ViewDataBinding and sets how many observables the
    // subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.pageNumText = pageNumText;
    this.titleText = titleText;
    this.previewImage = previewImage;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.titleBar = titleBar;
    this.rootLayout = rootLayout;
    this.contentRecycler = contentRecycler;
    this.bottomBar = bottomBar;
    this.selectText = selectText;
    this.backText = backText;
  }

  /**
   * The getter below only returns the field; storing into it is left to the subclass's setter, so
   * it stays null until that setter assigns it.
   */
  public abstract void setItemModel(@Nullable ConvertViewModel ItemModel);

  public ConvertViewModel getItemModel() {
    return itemModel;
  }

  public abstract void setPageModel(@Nullable ThumbnailViewModel PageModel);

  public ThumbnailViewModel getPageModel() {
    return pageModel;
  }

  public abstract void setPresenter(@Nullable SelectPicBottomBarViewModel Presenter);

  public SelectPicBottomBarViewModel getPresenter() {
    return presenter;
  }
}
