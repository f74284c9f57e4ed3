/*
 * Holds the views of a pay item layout: a LinearLayout container plus title, subtitle and action
 * TextViews. The constructor hands the binding component, root and observable-slot count to
 * ViewDataBinding, then stores each view. mViewModel holds a TrialViewModel for subclasses to
 * bind, and may be null.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.view.editor.membership.TrialViewModel;

public abstract class PayItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView actionView;

  /**
   * Views are stored exactly as passed, after the superclass is initialised.
   */
  protected PayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContainer, TextView titleView, TextView subtitleView, TextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  @Nullable
  protected TrialViewModel mViewModel;
}
