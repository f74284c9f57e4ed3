/*
 * Base binding for a panel layout. It exposes seven views as final public fields, two image views,
 * a frame, a constraint layout, a list and two text views, each set once from the subclass
 * constructor. It also keeps a FilterViewModel for the subclass to bind.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.viewer.annotation.panel.FilterViewModel;

public abstract class PanelBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Protected so that subclass bind code can read it. It starts null until setViewModel is called,
   * so that code must allow for null.
   */
  protected FilterViewModel mViewModel;

  protected PanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView topImage, ImageView bottomImage, FrameLayout contentFrame,
      ConstraintLayout rootLayout, RecyclerView recyclerList, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.contentFrame = contentFrame;
    this.rootLayout = rootLayout;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The parameter is marked nullable, so implementations have to accept null as a valid value.
   */
  public abstract void setViewModel(@Nullable FilterViewModel viewModel);
}
