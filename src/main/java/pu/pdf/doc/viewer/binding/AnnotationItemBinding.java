/*
 * Abstract base of AnnotationActionsBinding that holds the bindable ReplyViewHolder in annotation.
 * The subclass's setAnnotation assigns this field and its click handlers read it; the base
 * declares no views of its own.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder;

public abstract class AnnotationItemBinding extends ViewDataBinding {
  @Bindable
  protected ReplyViewHolder annotation;

  protected AnnotationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setAnnotation(@Nullable ReplyViewHolder annotation);

}
