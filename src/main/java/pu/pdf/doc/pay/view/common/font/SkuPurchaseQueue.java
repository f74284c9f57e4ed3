/*
 * Looks up store prices for SKU items one request at a time and hands each result to the caller's
 * PurchaseCallback. enqueue adds a request and starts work only when the queue was empty.
 * processNext reads the head without removing it and asks the pay manager for product details,
 * whose async reply comes back through onPurchaseResult. For items with a discount SKU, the
 * discount and regular products are gathered in a SkuDiscountMeasure until both are known, or a
 * cached result is used if it still fits. ResultDispatcher delivers the outcome, then removes the
 * head and starts the next request.
 */
package pu.pdf.doc.pay.view.common.font;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;
import pu.pdf.doc.pay.callback.flow.PayController;
import pu.pdf.doc.pay.callback2.SkuDetailsCallback;
import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.sku.SkuInfo;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import app.pdf.doc.share.util.JsonUtils;

public class SkuPurchaseQueue {
    private Context context;
    private ResultDispatcher resultDispatcher;
    /**
     * The head is the request in flight; it stays queued until ResultDispatcher removes it after
     * delivery.
     */
    private LinkedBlockingQueue<PurchaseRequest> pendingQueue;
    private PayController paymentManager;
    /**
     * Holds the discount/regular product pair for the current head request and is replaced for
     * each discount request.
     */
    private SkuDiscountMeasure discountMeasure;

    public SkuPurchaseQueue(Context context, PayController paymentManager) {
        this.context = context;
        this.paymentManager = paymentManager;
        resultDispatcher = new ResultDispatcher();
        pendingQueue = new LinkedBlockingQueue<>();
    }

    private void processNext() {
        // peek, not poll, so onPurchaseResult can still find this request when the async reply
        // arrives.
        PurchaseRequest request = pendingQueue.peek();
        if (request == null) {
            return;
        }
        String skuToQuery;
        // A discount SKU is queried first; the regular SKU is fetched later only if the cached
        // discount info no longer matches.
        if (TextUtils.isEmpty(request.item.getDiscountSkuId())) {
            skuToQuery = request.item.getSkuId();
        } else {
            // A fresh measure for each discount request, so product details from an earlier
            // request can't pair with this one.
            discountMeasure = new SkuDiscountMeasure();
            skuToQuery = request.item.getDiscountSkuId();
        }
        queryPrice(skuToQuery, request.purchaseType);
    }

    private void queryPrice(String skuId, int purchaseType) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.skuId = skuId;
        orderInfo.channel = purchaseType;
        paymentManager.getPayManager().queryOrderAsync(context, orderInfo, new SkuDetailsCallback() {
            @Override
            public void onSkuDetails(int responseCode, String message, String skuType, List<ProductInfo> list) {
                onPurchaseResult(responseCode, message, list);
            }
        });
    }

    private void saveSkuInfo(String skuId, SkuInfo skuInfo) {
        DefaultPrefs.putPref(skuId, JsonUtils.toJson(skuInfo));
    }

    void onPurchaseResult(int responseCode, String debugMessage, List<ProductInfo> skuDetailsList) {
        PurchaseRequest request = pendingQueue.peek();
        if (request == null) {
            return;
        }
        // Any non-zero code or an empty list fails the request through onFailure; the log line
        // runs only when a callback exists.
        if (responseCode != 0
                || skuDetailsList == null
                || skuDetailsList.size() <= 0) {
            if (request.callback != null) {
                request.callback.onFailure();
                Logger2.d("SkuWrapper", "code: " + responseCode + " msg: " + debugMessage);
            }
            return;
        }

        ProductInfo skuDetails = skuDetailsList.get(0);
        String discountSkuId = request.item.getDiscountSkuId();
        if (TextUtils.isEmpty(discountSkuId)) {
            resultDispatcher.deliverSuccess(skuDetails, request);
            return;
        }

        // On this first reply regularSku is still null, so measure delivers nothing; the cached
        // value or the regular query below completes the pair.
        if (skuDetails.getSku().equals(discountSkuId)) {
            discountMeasure.discountSku = skuDetails;
            discountMeasure.measure(resultDispatcher, request);
            // Reuse the cached discount info while its price is unchanged, otherwise fetch the regular sku to measure again
            String skuJson = DefaultPrefs.getPref(discountSkuId, "");
            SkuInfo skuInfo = (SkuInfo) JsonUtils.fromJson(skuJson, SkuInfo.class);
            // The emptiness check runs first, so skuInfo.price is never read when nothing was
            // cached; a match means the stored discount still fits the current discount price.
            if (!TextUtils.isEmpty(skuJson) && skuInfo.price.equals(skuDetails.getOriginalPrice())) {
                resultDispatcher.deliverPrice(skuInfo, request);
            } else {
                queryPrice(request.item.getSkuId(), request.purchaseType);
            }
        } else if (skuDetails.getSku().equals(request.item.getSkuId())) {
            discountMeasure.regularSku = skuDetails;
            discountMeasure.measure(resultDispatcher, request);
        }
    }

    public void enqueue(SkuItem skuItem, PurchaseCallback callback, int purchaseType) {
        PurchaseRequest request = new PurchaseRequest(skuItem, callback, purchaseType);
        try {
            pendingQueue.put(request);
            // Size 1 means this is the only entry and nothing is in flight, so it starts now;
            // otherwise advance reaches it after the earlier requests finish.
            if (pendingQueue.size() == 1) {
                processNext();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private class SkuDiscountMeasure {
        ProductInfo discountSku;
        ProductInfo regularSku;

        /**
         * Does nothing until both products are known. Example: discount 4,990,000 micros against
         * regular 9,990,000 gives 1 - 0.4995 = 0.5005, which rounds to 50 percent. The result is
         * cached under the discount SKU id so a later request can reuse it while the price holds.
         */
        void measure(ResultDispatcher resultDispatcher, PurchaseRequest request) {
            if (discountSku != null && regularSku != null) {
                SkuInfo skuInfo = new SkuInfo();
                skuInfo.currencyCode = discountSku.getPriceCurrencyCode();
                skuInfo.skuId = discountSku.getSku();
                skuInfo.skuName = discountSku.getDescription();
                skuInfo.price = discountSku.getOriginalPrice();
                // Discount in percent of the regular price
                float priceDiscount = 1 - (float) (discountSku.getOriginalPriceAmountMicros())
                        / (float) (regularSku.getOriginalPriceAmountMicros());
                int discount = Math.round(priceDiscount * 100);
                skuInfo.discount = discount;
                skuInfo.free = request.item.getFreeDays();
                saveSkuInfo(skuInfo.skuId, skuInfo);
                resultDispatcher.deliverPrice(skuInfo, request);
                Logger2.log("SkuInfoMeasureProxy", "measureInfo: " + skuInfo.toString());
            }
        }
    }

    private class ResultDispatcher {
        void deliverSuccess(ProductInfo product, PurchaseRequest request) {
            request.callback.onSuccess(product, request.item);
            advance();
        }

        void deliverPrice(SkuInfo skuInfo, PurchaseRequest request) {
            request.callback.onPriceInfo(skuInfo, request.item);
            advance();
        }

        /**
         * Removes the finished head, then starts the next request if one is waiting; this is the
         * only place the queue shrinks.
         */
        private void advance() {
            pendingQueue.poll();
            if (!pendingQueue.isEmpty()) {
                processNext();
            }
        }
    }


    public interface PurchaseCallback {
        void onSuccess(ProductInfo sku, SkuItem item);

        void onPriceInfo(SkuInfo skuInfo, SkuItem item);

        void onFailure();
    }

    private class PurchaseRequest {
        private SkuItem item;
        private PurchaseCallback callback;
        private int purchaseType;


        private PurchaseRequest(SkuItem item, PurchaseCallback callback, int purchaseType) {
            this.item = item;
            this.callback = callback;
            this.purchaseType = purchaseType;
        }
    }
}
