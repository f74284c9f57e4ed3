/*
 * Abstract binding holder for a screen with a title, header and bottom bars, and an included title
 * binding. It also holds a horizontal bar that can overscroll and a swipe-refresh layout around a
 * RecyclerView. The views are final fields set once in the constructor. The one bindable variable,
 * presenter, holds the refresh view model for a concrete subclass to bind.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.common.view.BouncyHorizontalScrollView;
import pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;

public abstract class ToolDocumentBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextBinding includedTitle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BouncyHorizontalScrollView scrollView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final KSwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Protected so the subclass can write it; null until setPresenter is called.
   */
  @Bindable
  protected RefreshViewModel presenter;

  protected ToolDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout headerLayout, TextBinding includedTitle,
      LinearLayout bottomLayout, BouncyHorizontalScrollView scrollView, RecyclerView recycler,
      KSwipeRefreshLayout refreshLayout, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.includedTitle = includedTitle;
    this.bottomLayout = bottomLayout;
    this.scrollView = scrollView;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
  }

  /**
   * The subclass implements this to store the model and update the views bound to it.
   */
  public abstract void setPresenter(@Nullable RefreshViewModel presenter);
}
