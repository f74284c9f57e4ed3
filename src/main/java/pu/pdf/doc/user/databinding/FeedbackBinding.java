/*
 * Binding base for a feedback layout. It holds final references to the layout's views, assigned
 * once by the constructor, and a view model slot that a concrete subclass fills in setViewModel.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.user.feedbackproblem.FeedbackViewModel;

public abstract class FeedbackBinding extends ViewDataBinding {
  /**
   * The view arguments are stored in the same-named fields in the order passed; the first three go
   * to the ViewDataBinding base.
   */
  protected FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RelativeLayout emptyState, LinearLayoutCompat inputBar,
      AppCompatEditText messageInput, FrameLayout progressContainer,
      RecyclerView attachmentList, AppCompatImageView sendButton, RecyclerView messageList,
      AppCompatEditText titleInput, AppCompatTextView submitLabel,
      RelativeLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.emptyState = emptyState;
    this.inputBar = inputBar;
    this.messageInput = messageInput;
    this.progressContainer = progressContainer;
    this.attachmentList = attachmentList;
    this.sendButton = sendButton;
    this.messageList = messageList;
    this.titleInput = titleInput;
    this.submitLabel = submitLabel;
    this.contentContainer = contentContainer;
  }

  public final ImageView backButton;

  public final RelativeLayout emptyState;

  public final LinearLayoutCompat inputBar;

  public final AppCompatEditText messageInput;

  public final FrameLayout progressContainer;

  public final RecyclerView attachmentList;

  public final AppCompatImageView sendButton;

  public final RecyclerView messageList;

  public final AppCompatEditText titleInput;

  public final AppCompatTextView submitLabel;

  public final RelativeLayout contentContainer;

  /**
   * Declared abstract here; only a subclass can assign viewModel, and getViewModel returns
   * whatever it stored.
   */
  public abstract void setViewModel(FeedbackViewModel viewModel);

  public FeedbackViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Stays null until a subclass stores a view model, so getViewModel returns null before then.
   */
  protected FeedbackViewModel viewModel;
}
