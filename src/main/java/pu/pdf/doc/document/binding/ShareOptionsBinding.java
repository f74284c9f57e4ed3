/*
 * Abstract binding holder for a share panel: a header icon, four option rows with their icons, and
 * three text labels. All are exposed as final fields set once in the constructor. It also keeps
 * one bindable view model, shareTarget. A concrete subclass must implement setShareTarget to store
 * it. getShareTarget returns whatever was last stored, so callers can read the model back from the
 * binding.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.shares.NewShareViewModel;

public abstract class ShareOptionsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final LinearLayoutCompat shareOptionOne;

  @NonNull
  public final AppCompatImageView shareIconOne;

  @NonNull
  public final AppCompatImageView shareIconTwo;

  @NonNull
  public final LinearLayoutCompat shareOptionTwo;

  @NonNull
  public final AppCompatTextView shareLabelOne;

  @NonNull
  public final AppCompatImageView shareIconThree;

  @NonNull
  public final LinearLayoutCompat shareOptionThree;

  @NonNull
  public final AppCompatImageView shareIconFour;

  @NonNull
  public final LinearLayoutCompat shareOptionFour;

  @NonNull
  public final AppCompatTextView shareLabelTwo;

  @NonNull
  public final AppCompatTextView shareLabelThree;

  /**
   * Null until setShareTarget stores a model; it is protected so the implementing subclass can
   * assign it.
   */
  @Bindable
  protected NewShareViewModel shareTarget;

  /**
   * Each argument is stored unchanged, so the caller must pass the views in exactly this order or
   * the fields point at the wrong widgets.
   */
  protected ShareOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView shareIcon, LinearLayoutCompat shareOptionOne,
      AppCompatImageView shareIconOne, AppCompatImageView shareIconTwo,
      LinearLayoutCompat shareOptionTwo, AppCompatTextView shareLabelOne,
      AppCompatImageView shareIconThree, LinearLayoutCompat shareOptionThree,
      AppCompatImageView shareIconFour, LinearLayoutCompat shareOptionFour,
      AppCompatTextView shareLabelTwo, AppCompatTextView shareLabelThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareIcon = shareIcon;
    this.shareOptionOne = shareOptionOne;
    this.shareIconOne = shareIconOne;
    this.shareIconTwo = shareIconTwo;
    this.shareOptionTwo = shareOptionTwo;
    this.shareLabelOne = shareLabelOne;
    this.shareIconThree = shareIconThree;
    this.shareOptionThree = shareOptionThree;
    this.shareIconFour = shareIconFour;
    this.shareOptionFour = shareOptionFour;
    this.shareLabelTwo = shareLabelTwo;
    this.shareLabelThree = shareLabelThree;
  }

  /**
   * Abstract so the implementing subclass decides how setting the model updates the views.
   */
  public abstract void setShareTarget(@Nullable NewShareViewModel shareTarget);

  @Nullable
  public NewShareViewModel getShareTarget() {
    // Returns the field directly, so it is null whenever no model has been set.
    return shareTarget;
  }
}
