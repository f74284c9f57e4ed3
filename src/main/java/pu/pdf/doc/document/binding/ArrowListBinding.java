/*
 * Abstract data-binding holder for a layout with an arrow image, a list, a frame and a linear
 * container. It exposes those views as final fields, each set once by the constructor, and keeps
 * one bindable view-model reference, labelState, that a concrete subclass binds into them.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.label.labelManagement.LabelManagementViewModel;

public abstract class ArrowListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @Bindable
  protected LabelManagementViewModel labelState;

  protected ArrowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, RecyclerView list, FrameLayout frameContainer,
      LinearLayout linearContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.list = list;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
  }

  /**
   * The implementing subclass records the model and schedules a rebind instead of touching the
   * views right away.
   */
  public abstract void setLabelState(@Nullable LabelManagementViewModel labelState);
}
