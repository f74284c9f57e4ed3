/*
 * Lists the user's orders in a recycler view with an empty-state view. On view creation it shows
 * loading, sets up the adapter and one reusable ApiCallback, then loads font orders or purchase
 * records depending on the "from" argument. Each order's cart info arrives as a JSON string. The
 * callback expands it into CartInfo objects before appending the orders on the main thread.
 */
package pu.pdf.doc.pay.view.common.center.subscription;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.EmptyListBinding;
import pu.pdf.doc.pay.model.OrderData;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.common.center.adapter.SubscriptionOrderAdapter;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.MainThreadHandler;

@Route(path = "/payPay/pay/view/order/fragment/SubscriptionOrderFragment")
public class SubscriptionOrderFragment extends BindingFragment<EmptyListBinding> {
    private SubscriptionOrderAdapter orderAdapter;
    /**
     * Created once in createOrderCallback and passed to whichever load call runs.
     */
    private ApiCallback<OrderData.OrderResponse> orderCallback;

    private void createOrderCallback() {
        orderCallback = new ApiCallback<OrderData.OrderResponse>(new ApiListener()) {
            @Override
            public void onError(okhttp3.Call errorInfo, int httpCode) {
                // Errors and failures only dismiss loading, leaving the list as it was.
                dismissLoading();
            }

            @Override
            public void onFailure(okhttp3.Call errorInfo, Exception e) {
                dismissLoading();
            }

            @Override
            public void onResponse(OrderData.OrderResponse response) {
                dismissLoading();
                // Only code 200 fills the list; other codes just dismiss loading.
                if (response.getCode() == 200) {
                    final List<OrderData> orders = response.getData();
                    for (OrderData od : orders) {
                        JsonParser jsonParser = new JsonParser();
                        // Only a JSON array is expanded, each element becoming a CartInfo. An
                        // object or primitive leaves cartInfoList unset. Example: a two-element
                        // array gives two CartInfo entries.
                        com.google.gson.JsonElement orderElement = jsonParser.parse(od.getCartInfoString());
                        if (orderElement.isJsonArray()) {
                            List<OrderData.CartInfo> cartInfoList = new ArrayList<>();
                            for (com.google.gson.JsonElement item : orderElement.getAsJsonArray()) {
                                OrderData.CartInfo cartInfo = JsonUtils.getGson().fromJson(item, OrderData.CartInfo.class);
                                cartInfoList.add(cartInfo);
                            }
                            od.setCartInfoList(cartInfoList);
                        }
                    }
                    // The adapter is changed on the main thread. Orders are appended to its
                    // existing items rather than replacing them.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            orderAdapter.getItems().addAll(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
    }

    /**
     * The callback must exist before loadOrders passes it on, so createOrderCallback runs first.
     */
    private void initOrderList() {
        orderAdapter = new SubscriptionOrderAdapter(getContext());
        binding.privilegeList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.privilegeList.setEmptyView(binding.emptyLayout.getRoot());
        binding.privilegeList.setAdapter(orderAdapter);
        binding.privilegeList.setOnShowListener(orderAdapter);
        createOrderCallback();
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_subscription_order_layout;
    }

    /**
     * Load Order data
     */
    public void loadOrders() {
        // A "from" equal to FontSubscriptionFragment's simple name loads font orders. Any other
        // value, or no arguments, loads purchase records.
        if (getArguments() != null
                && FontSubscriptionFragment.class.getSimpleName().equals(getArguments().getString("from"))) {
            MemberUtils.fetchOrders(orderCallback);
        } else {
            MemberUtils.fetchPurchaseRecords(orderCallback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading is dismissed by whichever callback fires.
        showLoading(false);
        initOrderList();
    }
}
