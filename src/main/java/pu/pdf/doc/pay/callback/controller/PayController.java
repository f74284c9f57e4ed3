/*
 * Keeps the INR price of each sku fetched so far and runs the PayTm steps of one pay. addWpsSkuId
 * must have received a price before pay is called for that sku. pay builds the payer and payment
 * links and creates the order through PayTmTransaction, which calls back onOrderResponse. That
 * callback asks for the payment page, which arrives in onResult and is opened in ActPayTmPay.
 * Every failure goes to the listener's onPriceFailed, whether it came from the price fetch, a
 * missing price or the transaction.
 */
package pu.pdf.doc.pay.callback.controller;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.norvavio.base.color.Logger2;
import okhttp3.Call;
import pu.pdf.doc.pay.c.k.paytm.PayTmListener;
import pu.pdf.doc.pay.c.k.paytm.PayTmTransaction;
import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;
import pu.pdf.doc.pay.callback.gateway.api.PayTmApi;
import pu.pdf.doc.pay.callback.gateway.helper.PayTmUrlBuilder;
import pu.pdf.doc.pay.callback.gateway.model.PayWayItem;
import pu.pdf.doc.pay.callback.gateway.model.PayerInfo;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmLinkResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmOrderResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmPaymentResponse;
import pu.pdf.doc.pay.core.paytm.data.entity.PayTmPriceResponse;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.view.editor.paytm.ActPayTmPay;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import app.pdf.doc.share.util.NetworkUtil;

/**
 * Drives an INR purchase through PayTm: fetches the INR price of each wps sku added, and for a pay
 * creates a PayTm order at that price, asks for the payment page and opens it in ActPayTmPay.
 */
public class PayController implements PayTmListener {
    private static final String TAG = "PayTmPayController";

    public interface PayResultListener {
        void onNetworkUnavailable();

        void onPayTmDetail(PayTmDetail payTmDetail);

        void onPriceFailed(int code);

        void onPriceTextChanged(String text);
    }

    /**
     * May be null; every use is null-checked, so events are dropped while it is unset.
     */
    private PayResultListener listener;
    private final List<String> wpsSkuIds = new ArrayList<>();
    /**
     * The latest INR price for each wps sku id. pay reads it, and a later fetch of the same sku
     * overwrites the entry.
     */
    private final Map<String, PayTmDetail> prices = new HashMap<>();
    /**
     * Held softly, so the controller does not keep a strong hold on the activity between pay and
     * the payment page; onResult checks that the activity is still there.
     */
    private SoftReference<Activity> activityRef;
    /**
     * This and the next two fields are replaced on each pay call and read by the callbacks that
     * follow. A second pay before the first completes makes later callbacks use the newer values.
     */
    private PayTmTransaction transaction;
    private PayerInfo payer;
    private OrderInfo currentOrder;

    public PayController(PayResultListener listener) {
        this.listener = listener;
    }

    public void setPayResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    /**
     * Remembers the sku and fetches its INR price; the price arrives in onPayTmDetail.
     */
    public void addWpsSkuId(String wpsSkuId) {
        // The sku is listed only once even when added twice, but its price is fetched again on
        // every call.
        if (!wpsSkuIds.contains(wpsSkuId)) {
            wpsSkuIds.add(wpsSkuId);
        }
        fetchPrice(wpsSkuId);
    }

    private void fetchPrice(final String wpsSkuId) {
        try {
            PayTmApi.get(PayTmUrlBuilder.buildPriceUrl(wpsSkuId), new ApiCallback<PayTmPriceResponse>(new ApiListener()) {
                @Override
                public void onResponse(PayTmPriceResponse result) {
                    // A null response, or one without the price part, counts as a failure with
                    // code -1.
                    PayTmDetail detail = result == null || result.getPayTmSkuPriceResponse() == null
                            ? null : result.getPayTmSkuPriceResponse().getINRPayTmSkuPrice();
                    if (detail == null) {
                        onPriceError(-1);
                        return;
                    }
                    // Stored before the listener is told, so pay can use this price from inside
                    // onPayTmDetail.
                    prices.put(wpsSkuId, detail);
                    if (listener != null) {
                        listener.onPayTmDetail(detail);
                        // The text is built from the full amount, not the first-cycle price that
                        // pay may charge.
                        listener.onPriceTextChanged(formatPrice(detail));
                    }
                }

                @Override
                public void onError(Call call, int code) {
                    // HTTP-level errors pass their code on; transport failures below use -1.
                    onPriceError(code);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    onPriceError(-1);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the request is queued, such as NoSuchAlgorithmException
            // from signing, are also reported as code -1.
            Logger2.error(TAG, "fetch price failed", e);
            onPriceError(-1);
        }
    }

    static String formatPrice(PayTmDetail detail) {
        // The amount is in paise: a symbol ₹ with amount 19900 gives ₹199.00, and amount 5 gives
        // ₹0.05.
        return detail.getCurrencySymbol() + new DecimalFormat("0.00").format(detail.getAmount() / 100.0);
    }

    /**
     * Needs the network and the INR price of orderInfo.wpsSkuId (from addWpsSkuId); without the
     * price it reports onPriceFailed and pays nothing.
     */
    public void pay(Activity activity, OrderInfo orderInfo) {
        // A null activity or order is ignored without telling the listener.
        if (activity == null || orderInfo == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity, false)) {
            if (listener != null) {
                listener.onNetworkUnavailable();
            }
            return;
        }
        // There is no entry for a sku never passed to addWpsSkuId, or one whose fetch has not
        // answered yet.
        PayTmDetail detail = prices.get(orderInfo.wpsSkuId);
        if (detail == null) {
            onPriceError(-1);
            return;
        }
        // The activity and order are saved only after every check passes, so a refused pay leaves
        // the previous pay's state untouched.
        activityRef = new SoftReference<>(activity);
        currentOrder = orderInfo;
        // A new transaction is made for each pay, with this controller as the listener for its
        // callbacks.
        transaction = new PayTmTransaction(this);
        // The payer is built from the sid in CloudPrefs and kept for the payment request in
        // onOrderResponse.
        payer = transaction.buildPayer(CloudPrefs.getInstance().getWpsSid());
        // The first-cycle price is used when it is set: first cycle 4900 with amount 19900 charges
        // 4900; first cycle 0 charges 19900.
        int price = detail.getFirstCyclePrice() != 0 ? detail.getFirstCyclePrice() : detail.getAmount();
        List<PayWayItem> links = transaction.buildPayTmLinks(orderInfo, orderInfo.skuName, price);
        // A random UUID goes into each order request, so two pays send two different ids.
        transaction.createOrder(transaction.buildOrderRequest(payer, links, UUID.randomUUID().toString(), orderInfo.skuName, price));
    }

    @Override
    public void onOrderResponse(PayTmOrderResponse orderResponse) {
        // The response is ignored when no pay has started, because the transaction is still null.
        if (transaction != null) {
            transaction.requestPaymentLink(orderResponse, transaction.buildPaymentRequest(orderResponse, payer));
        }
    }

    /** The payment page (html) of the order: opened while the paying activity is alive. */
    @Override
    public void onResult(String text) {
        // The activity is null if pay never stored one or if it has been reclaimed; the page is
        // then not opened.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // An empty sku name is passed when there is no current order.
            ActPayTmPay.start(activity, text, currentOrder == null ? "" : currentOrder.skuName);
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger2.error(TAG, "code: " + code + " msg: " + msg);
        // Transaction errors reach the listener as price failures, carrying the transaction's
        // code.
        onPriceError(code);
    }

    @Override
    public void onPaymentResponse(PayTmPaymentResponse paymentResponse) {
        // Only logged; the listener is not told.
        Logger2.debug(TAG, "payment: " + (paymentResponse == null ? null : paymentResponse.getMessage()));
    }

    @Override
    public void onLinkResponse(PayTmLinkResponse linkResponse) {
        // Only logged; the listener is not told.
        Logger2.debug(TAG, "link: " + (linkResponse == null ? null : linkResponse.getLink()));
    }

    @Override
    public void onPriceError(int code) {
        if (listener != null) {
            listener.onPriceFailed(code);
        }
    }
}
