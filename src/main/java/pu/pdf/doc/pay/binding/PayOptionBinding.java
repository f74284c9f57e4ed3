/*
 * Holds the views of a pay option layout: an icon ImageView and five TextViews for title, price,
 * original price, description and footer. The constructor initialises ViewDataBinding with the
 * component, root and observable-slot count, then stores each view. Subclasses must implement
 * setViewModel for an OrderData kept in mViewModel.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.model.OrderData;

public abstract class PayOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView originalPriceView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView footerView;

  protected PayOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, TextView priceView, TextView originalPriceView,
      TextView descriptionView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.priceView = priceView;
    this.originalPriceView = originalPriceView;
    this.descriptionView = descriptionView;
    this.footerView = footerView;
  }

  /**
   * Accepts null, so implementations must handle a missing OrderData when computing what the views
   * show.
   */
  public abstract void setViewModel(@Nullable OrderData viewModel);

  @Nullable
  protected OrderData mViewModel;
}
