/*
 * Abstract base of AnnotationReplyBinding that holds six views of a reply row and the bindable
 * ReplyViewHolder, which the subclass's setAnnotation stores and its action-icon click reads.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder;

public abstract class AnnotationReplyBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView replyMark;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final View divider;

  @Bindable
  protected ReplyViewHolder annotation;

  /**
   * The parameter order, with typeIcon before actionIcon, differs from the field order.
   * AnnotationReplyBinding passes binding slots 3, 1, 4, 6, 5, 2 in this sequence, so any
   * reordering of the parameters must be matched by reordering those casts.
   */
  protected AnnotationReplyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView typeIcon, ImageView actionIcon, TextView typeText, TextView replyContent,
      TextView replyMark, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeIcon = typeIcon;
    this.actionIcon = actionIcon;
    this.typeText = typeText;
    this.replyContent = replyContent;
    this.replyMark = replyMark;
    this.divider = divider;
  }
  public abstract void setAnnotation(@Nullable ReplyViewHolder annotation);
}
