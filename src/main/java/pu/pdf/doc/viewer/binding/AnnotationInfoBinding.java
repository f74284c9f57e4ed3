/*
 * Abstract binding for a layout with three TextViews and a bindable AnnotationViewHolder. A
 * subclass passes the views to the constructor in first, second, third order and implements
 * setInfo to accept the holder, which may be null.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder;

public abstract class AnnotationInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @Bindable
  protected AnnotationViewHolder annotation;

  protected AnnotationInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
  public abstract void setInfo(@Nullable AnnotationViewHolder annotation);
}
