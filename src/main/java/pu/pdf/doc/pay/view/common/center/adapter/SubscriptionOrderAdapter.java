/*
 * Binds order records into list rows and fills the empty-list view with the no-orders image and
 * message. A row's visibility is changed only when its status is ORDER_COMPLETE. In that case the
 * title shows, both price views hide, the success icon loads and the footer shows getPayTm.
 */
package pu.pdf.doc.pay.view.common.center.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.PayOptionBinding;
import pu.pdf.doc.pay.model.OrderData;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import app.pdf.doc.share.util.ImageLoader;

public class SubscriptionOrderAdapter extends BindingAdapter<OrderData, PayOptionBinding>
        implements EmptyRecyclerView.OnShowListener {
    public SubscriptionOrderAdapter(Context context) {
        // Each row inflates pdf_pay_subscription_order_item_layout.
        super(context, R.layout.pdf_pay_subscription_order_item_layout);
    }

    @Override
    public void bindItem(PayOptionBinding binding, OrderData payOption, int position) {
        // Every row gets the view model and the third-party SKU name. Rows with any status other
        // than ORDER_COMPLETE get nothing more.
        binding.setViewModel(payOption);
        binding.descriptionView.setText(payOption.getThirdSkuName());
        if (TextUtils.equals(payOption.getStatus(), "ORDER_COMPLETE")) {
            binding.titleView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(payOption.getStatus(), "ORDER_COMPLETE")) {
                binding.priceView.setVisibility(View.GONE);
                binding.originalPriceView.setVisibility(View.GONE);
                Drawable iconDrawable = getContext().getResources().getDrawable(R.drawable.pay_success);
                // The icon is loaded with options that skip the memory cache.
                ImageLoader.loadDrawable(getContext(),iconDrawable,binding.iconView, ImageLoader.getSkipMemoryOptions());
                binding.footerView.setText(String.valueOf(payOption.getPayTm()));
            } else {
                binding.titleView.setVisibility(View.GONE);
                binding.priceView.setVisibility(View.VISIBLE);
                binding.originalPriceView.setVisibility(View.VISIBLE);
                binding.footerView.setText(String.valueOf(payOption.getPayTm()));
                Drawable iconDrawable = getContext().getResources().getDrawable(R.drawable.pay_fail);
                ImageLoader.loadDrawable(getContext(),iconDrawable,binding.iconView, ImageLoader.getSkipMemoryOptions());
            }
        }
    }

    /**
     * Called by EmptyRecyclerView with the empty view; it sets the no-order image and text on it.
     */
    @Override
    public void onShow(View view) {
        ((ImageView) view.findViewById(R.id.empty_image))
                .setImageResource(R.drawable.no_order_list);
        ((TextView) view.findViewById(R.id.empty_text))
                .setText(R.string.pdf_pay_member_wps_subscription_no_order_list);
    }
}
