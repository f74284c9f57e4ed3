/*
 * Connects a payment flow to Google Play Billing. onAttach builds and connects one BillingClient,
 * and most later steps first check that it is connected, reporting code -2 when it is not. A
 * purchase runs onPayStart, then a SKU lookup, then the billing flow. Play answers in
 * onPurchasesUpdated, which acknowledges subscriptions directly and sends in-app purchases to the
 * server; onConfirmResult turns an accepted ConfirmResponse into a consume or an acknowledge.
 * Separate paths load product lists (onQueryStart), list unconsumed purchases on a worker thread
 * (onHistoryQuery) and finish earlier purchases (onSubscriptionStart, onRetryResult). Inherited
 * state such as orderInfo, purchaseResponse, productInfo and queryRecord is filled in step by step
 * between these calls.
 */
package pu.pdf.doc.pay.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.core.util.Logger2;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.SkuDetailsItem;
import pu.pdf.doc.pay.commonPay.google.billing.model.SubscriptionItem;
import pu.pdf.doc.pay.commonPay.google.billing.model.UnconsumedRecord;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.ConfirmRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.ConfirmResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.ReportRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.RetryEvent;

class GooglePayChannel extends PaymentHandler implements PurchasesUpdatedListener {
    /**
     * Created once in onAttach with this object as the purchase listener, and set back to null by
     * release only when it was connected at that moment.
     */
    private BillingClient billingClient;
    /**
     * The SKU whose billing flow was last launched; handlePurchase passes it to the purchase
     * report after a subscription is acknowledged.
     */
    private SkuDetails pendingSkuDetails;

    /**
     * Copies each SkuDetails field into a ProductInfo for callers. Prices keep both the display
     * string and the micros amount, where 4.99 is 4990000 micros, and the whole SkuDetails is also
     * kept, wrapped, as the bill product info.
     */
    private ProductInfo toProductInfo(SkuDetails skuDetails) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.setSku(skuDetails.getSku());
        productInfo.setType(skuDetails.getType());
        productInfo.setPrice(skuDetails.getPrice());
        productInfo.setPriceAmountMicros(skuDetails.getPriceAmountMicros());
        productInfo.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
        productInfo.setOriginalPrice(skuDetails.getOriginalPrice());
        productInfo.setOriginalPriceAmountMicros(skuDetails.getOriginalPriceAmountMicros());
        productInfo.setTitle(skuDetails.getTitle());
        productInfo.setDescription(skuDetails.getDescription());
        productInfo.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
        productInfo.setFreeTrialPeriod(skuDetails.getFreeTrialPeriod());
        productInfo.setIntroductoryPrice(skuDetails.getIntroductoryPrice());
        productInfo.setIntroductoryPriceAmountMicros(skuDetails.getIntroductoryPriceAmountMicros());
        productInfo.setIntroductoryPricePeriod(skuDetails.getIntroductoryPricePeriod());
        productInfo.setIntroductoryPriceCycles(skuDetails.getIntroductoryPriceCycles());
        productInfo.setIconUrl(skuDetails.getIconUrl());
        productInfo.setBillProductInfo(new SubscriptionItem(SkuDetailsItem.Companion.create(skuDetails)));
        return productInfo;
    }

    // Returns the billing client only when it is connected.
    private BillingClient getReadyBillingClient() {
        BillingClient client = this.billingClient;
        if (client == null || !client.isReady()) {
            return null;
        }
        return this.billingClient;
    }

    /**
     * Handles one purchase from onPurchasesUpdated. Purchase state 1 is PURCHASED in the billing
     * library, so pending or unspecified purchases are reported as failure -9 and nothing else is
     * done.
     */
    private void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() != 1) {
            notifyPurchaseResult(-9, "user purchase failed");
        } else if (this.orderInfo.getProductType() == 2) {
            // Subscriptions are acknowledged directly with the billing client.
            final BillingClient readyBillingClient = getReadyBillingClient();
            if (readyBillingClient == null) {
                notifyPurchaseResult(-2, "pay sdk need init google pay connection");
                return;
            }
            // On success the purchase is reported together with pendingSkuDetails, saved by
            // launchBillingFlow. Any other response code gives -12.
            readyBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result) {
                    Logger2.debug("onAcknowledgePurchaseResponse => " + result.getResponseCode() + "," + result.getDebugMessage());
                    if (result.getResponseCode() == 0) {
                        GooglePayChannel.this.notifyPurchaseResult(0, "success");
                        BillingOrderChecker.INSTANCE.reportPurchase(GooglePayChannel.this.pendingSkuDetails, purchase, false);
                        return;
                    }
                    GooglePayChannel.this.notifyPurchaseResult(-12, "acknowledge failed");
                }
            });
        } else {
            // In-app products are confirmed on the server before being consumed.
            ConfirmRequest confirmRequest = new ConfirmRequest(super.orderInfo.getOrderId(), purchase.getPurchaseToken(), this.purchaseResponse.getAmount(), this.purchaseResponse.getCurrency());
            // Amount and currency in the request come from purchaseResponse, which
            // queryProductDetail set from the matching SKU before the flow started. The purchase
            // time is kept on the same response.
            this.purchaseResponse.setTimeStamp(purchase.getPurchaseTime());
            confirmPay(this.orderInfo.getConfirmUrl(), confirmRequest);
        }
    }

    /**
     * Opens the Play purchase screen on this.activity. The SKU is saved first so the later
     * purchase callback can report it, and the order id is passed as the account id on the flow
     * params. A launch error gives -1 with Play's debug message; success here only means the
     * screen opened, and the outcome arrives in onPurchasesUpdated.
     */
    private void launchBillingFlow(SkuDetails skuDetails) {
        BillingClient readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
            return;
        }
        this.pendingSkuDetails = skuDetails;
        BillingResult result = readyBillingClient.launchBillingFlow(this.activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(this.orderInfo.getOrderId()).build());
        if (result.getResponseCode() != 0) {
            notifyPurchaseResult(-1, result.getDebugMessage());
        }
    }

    /**
     * Synchronous query of cached purchases of one type, "inapp" or "subs". It returns null both
     * when not connected and on a non-OK response, while a connected query with no purchases
     * returns an empty list.
     */
    private List<Purchase> queryPurchases(String str) {
        BillingClient readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            return null;
        }
        Purchase.PurchasesResult purchasesResult = readyBillingClient.queryPurchases(str);
        if (purchasesResult.getBillingResult().getResponseCode() != 0) {
            return null;
        }
        return purchasesResult.getPurchasesList();
    }

    /**
     * Appends one UnconsumedRecord per purchase of the given type, tagged with type code i. When z
     * is true, purchases already acknowledged are skipped, which onHistoryQuery uses for
     * subscriptions. Only the first SKU of each purchase is recorded, and a failed query adds
     * nothing.
     */
    private void addUnconsumedRecords(String str, int i, boolean z, ArrayList<UnconsumedRecord> arrayList) {
        List<Purchase> queryPurchases = queryPurchases(str);
        if (queryPurchases != null) {
            for (Purchase purchase : queryPurchases) {
                Logger2.debug("queryUnconsumedRecords => " + purchase.getOriginalJson());
                if (!z || !purchase.isAcknowledged()) {
                    arrayList.add(new UnconsumedRecord(purchase.getSkus().get(0), purchase.getPurchaseToken(), Long.valueOf(purchase.getPurchaseTime()), i));
                }
            }
        }
    }

    /**
     * Looks up the single SKU of orderInfo, type 1 as "inapp" and any other as "subs". For a
     * matching result it stores the prices on purchaseResponse and orderInfo, then launches the
     * billing flow.
     */
    private void queryProductDetail() {
        BillingClient readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
            return;
        }
        SkuDetailsParams.Builder c = SkuDetailsParams.newBuilder();
        List<String> arrayList = new ArrayList<>();
        arrayList.add(this.orderInfo.getProductId());
        c.setSkusList(arrayList).setType(this.orderInfo.getProductType() == 1 ? "inapp" : "subs");
        readyBillingClient.querySkuDetailsAsync(c.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                // Billing answers on its own thread; its purchase flow is launched from the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // If handler is null, the response is dropped and the caller is never
                    // notified.
                    if (handler != null) handler.post(() -> onSkuDetailsResponse(result, list));
                    return;
                }
                if (result.getResponseCode() != 0) {
                    GooglePayChannel.this.notifyPurchaseResult(-1, result.getDebugMessage());
                } else if (list == null || list.size() <= 0) {
                    GooglePayChannel.this.notifyPurchaseResult(-4, "can't find sku info");
                } else {
                    // Matching ignores case, and a flow is launched for each match; if the list
                    // has no match, no result is reported at all.
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails.getSku().equalsIgnoreCase(GooglePayChannel.this.orderInfo.getProductId())) {
                            // The server amount is the original price in micros, for example
                            // "4990000" for 4.99, while orderInfo gets the current price micros;
                            // the two differ when a discount applies.
                            GooglePayChannel.this.purchaseResponse.setAmount(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                            GooglePayChannel.this.purchaseResponse.setCurrency(skuDetails.getPriceCurrencyCode());
                            GooglePayChannel.this.purchaseResponse.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
                            GooglePayChannel.this.orderInfo.setPriceAmountMicros(String.valueOf(skuDetails.getPriceAmountMicros()));
                            GooglePayChannel.this.orderInfo.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
                            GooglePayChannel.this.launchBillingFlow(skuDetails);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads details for a list of SKUs of type str and reports through notifyQueryResult. A
     * missing connection gives -2, and a null or empty list gives -4 without any request being
     * made.
     */
    protected void querySkuDetail(String str, List<String> list) {
        Logger2.debug("querySkuDetail => start");
        BillingClient readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifyQueryResult(-2, "pay sdk need init google pay connection");
        } else if (list == null || list.size() <= 0) {
            notifyQueryResult(-4, "skus is null");
        } else {
            SkuDetailsParams.Builder c = SkuDetailsParams.newBuilder();
            c.setSkusList(list).setType(str);
            readyBillingClient.querySkuDetailsAsync(c.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                    // Billing answers on its own thread; the pay pages take the products on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        if (handler != null) handler.post(() -> onSkuDetailsResponse(result, list));
                        return;
                    }
                    if (result.getResponseCode() != 0) {
                        GooglePayChannel.this.notifyQueryResult(-1, result.getDebugMessage());
                    } else if (list == null || list.size() <= 0) {
                        GooglePayChannel.this.notifyQueryResult(-4, "can't find sku info");
                    } else {
                        // Each SkuDetails becomes a ProductInfo in response order. The list is
                        // stored in the inherited unconsumedRecords field before success is
                        // reported.
                        List productInfos = new ArrayList();
                        for (SkuDetails skuDetails : list) {
                            productInfos.add(GooglePayChannel.this.toProductInfo(skuDetails));
                        }
                        GooglePayChannel.this.unconsumedRecords = productInfos;
                        Logger2.debug("querySkuDetail => " + com.alibaba.fastjson.JSON.toJSONString(list));
                        GooglePayChannel.this.notifyQueryResult(0, "success");
                    }
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("onPurchasesUpdated => ");
        sb.append(result.getResponseCode());
        sb.append(", ");
        sb.append(result.getDebugMessage());
        sb.append(", purchases size= ");
        sb.append(list == null ? 0 : list.size());
        Logger2.debug(sb.toString());
        // Without an active order there is nothing to report against, so the update is only
        // logged.
        if (this.orderInfo == null) {
            Logger2.error("onPurchasesUpdated => purchaseRequest is null");
        } else if (result.getResponseCode() == 0) {
            if (list != null) {
                for (Purchase purchase : list) {
                    Logger2.debug("onPurchasesUpdated => purchase : " + purchase.getOriginalJson());
                    handlePurchase(purchase);
                }
            }
        } else if (result.getResponseCode() == 1) {
            notifyPurchaseResult(-6, "user canceled purchase");
        } else if (result.getResponseCode() == 7) {
            // Code 7 with a product type other than 1 or 2 reports nothing.
            if (this.orderInfo.getProductType() == 2) {
                notifyPurchaseResult(-8, "user had sub this product");
            } else if (this.orderInfo.getProductType() == 1) {
                notifyPurchaseResult(-7, "user had purchase this product");
            }
        } else {
            notifyPurchaseResult(-9, "user purchase failed");
        }
    }

    @Override
    public boolean isReady() {
        return getReadyBillingClient() != null;
    }

    @Override
    protected void onAttach(Context context) {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
        }
        if (!this.billingClient.isReady()) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == 0) {
                        GooglePayChannel.this.notifyConsumeResult(0, "success");
                    } else {
                        GooglePayChannel.this.notifyConsumeResult(-5, "not support google pay in this devices");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    GooglePayChannel.this.notifyConsumeResult(-3, "pay sdk miss google pay connection");
                }
            });
        } else {
            notifyConsumeResult(0, "success");
        }
    }

    @Override
    protected void onConfirmResult(ConfirmResponse confirmResponse) {
        if (confirmResponse.getCode() == 0) {
            BillingClient readyBillingClient = getReadyBillingClient();
            if (readyBillingClient == null) {
                notifyPurchaseResult(-2, "pay sdk need init google pay connection");
            } else if (this.orderInfo.getProductType() == 1) {
                readyBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(confirmResponse.getToken()).build(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String str) {
                        Logger2.debug("onConsumeResponse => " + result.getResponseCode() + "," + result.getDebugMessage());
                        Logger2.debug("onConsumeResponse => purchaseToken:" + str);
                        if (result.getResponseCode() == 0) {
                            GooglePayChannel.this.notifyPurchaseResult(0, "success");
                        } else {
                            GooglePayChannel.this.notifyPurchaseResult(-12, "consume failed");
                        }
                    }
                });
            } else if (this.orderInfo.getProductType() == 2) {
                readyBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(confirmResponse.getToken()).build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                        Logger2.debug("onAcknowledgePurchaseResponse => " + result.getResponseCode() + "," + result.getDebugMessage());
                        if (result.getResponseCode() == 0) {
                            GooglePayChannel.this.notifyPurchaseResult(0, "success");
                        } else {
                            GooglePayChannel.this.notifyPurchaseResult(-12, "acknowledge failed");
                        }
                    }
                });
            }
        } else if (confirmResponse.getCode() == -13) {
            notifyPurchaseResult(-10, "deliver failed");
        } else {
            notifyPurchaseResult(-11, confirmResponse.getMsg());
        }
    }

    @Override
    protected void onRetryResult(RetryEvent retryEvent) {
        if (retryEvent.getCode() != 0 && retryEvent.getCode() != 128) {
            if (retryEvent.getCode() == -13) {
                notifySubscriptionResult(-10, "deliver failed");
            } else {
                notifySubscriptionResult(-11, retryEvent.getMsg());
            }
        } else {
            BillingClient readyBillingClient = getReadyBillingClient();
            if (readyBillingClient == null) {
                notifySubscriptionResult(-2, "pay sdk need init google pay connection");
            } else if (this.productInfo.getProductType() == 1) {
                readyBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(retryEvent.getToken()).build(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String str) {
                        Logger2.debug("processRetry onConsumeResponse => " + result.getResponseCode() + "," + result.getDebugMessage());
                        Logger2.debug("processRetry onConsumeResponse => purchaseToken:" + str);
                        if (result.getResponseCode() == 0) {
                            GooglePayChannel.this.notifySubscriptionResult(0, "success");
                        } else {
                            GooglePayChannel.this.notifySubscriptionResult(-12, "consume failed");
                        }
                    }
                });
            } else if (this.productInfo.getProductType() == 2) {
                readyBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(retryEvent.getToken()).build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                        Logger2.debug("onAcknowledgePurchaseResponse => " + result.getResponseCode() + "," + result.getDebugMessage());
                        if (result.getResponseCode() == 0) {
                            GooglePayChannel.this.notifySubscriptionResult(0, "success");
                        } else {
                            GooglePayChannel.this.notifySubscriptionResult(-12, "acknowledge failed");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onQueryStart() {
        String str;
        if (this.userInfo.getProductType() == 1) {
            str = "inapp";
        } else {
            str = "subs";
        }
        querySkuDetail(str, this.userInfo.getSkus());
    }

    @Override
    protected void onHistoryQuery() {
        Logger2.debug("queryUnconsumedRecords => start");
        if (!isReady()) {
            notifyHistoryResult(-2, "pay sdk need init google pay connection", null);
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                ArrayList arrayList = new ArrayList();
                GooglePayChannel.this.addUnconsumedRecords("inapp", 1, false, arrayList);
                GooglePayChannel.this.addUnconsumedRecords("subs", 2, true, arrayList);
                if (GooglePayChannel.this.handler != null) {
                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("historyList", arrayList);
                    message.setData(bundle);
                    GooglePayChannel.this.handler.sendMessage(message);
                    return;
                }
                // Without a handler the records are lost and only this log line remains.
                Logger2.debug("queryUnconsumedRecords => mHandler is null");
            }
        };
        thread.start();
    }

    @Override
    public void release() {
        super.release();
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    @Override
    protected void onSubscriptionStart() {
        String str;
        final BillingClient readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifySubscriptionResult(-2, "pay sdk need init google pay connection");
            return;
        }
        SkuDetailsParams.Builder c = SkuDetailsParams.newBuilder();
        List<String> arrayList = new ArrayList<>();
        arrayList.add(this.productInfo.getProductId());
        if (this.productInfo.getProductType() == 1) {
            str = "inapp";
        } else {
            str = "subs";
        }
        c.setSkusList(arrayList).setType(str);
        readyBillingClient.querySkuDetailsAsync(c.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, final List<SkuDetails> list) {
                if (result.getResponseCode() != 0) {
                    GooglePayChannel.this.notifySubscriptionResult(-1, result.getDebugMessage());
                } else if (list != null) {
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails.getSku().equalsIgnoreCase(GooglePayChannel.this.productInfo.getProductId())) {
                            GooglePayChannel.this.queryRecord.setAmount(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                            GooglePayChannel.this.queryRecord.setCurrency(skuDetails.getPriceCurrencyCode());
                            GooglePayChannel.this.queryRecord.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
                            GooglePayChannel.this.queryRecord.setTimeStamp(GooglePayChannel.this.productInfo.getTimeStamp());
                            if (GooglePayChannel.this.productInfo.getProductType() == 2) {
                                readyBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(GooglePayChannel.this.productInfo.getToken()).build(), new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                                        Logger2.debug("onAcknowledgePurchaseResponse => " + result.getResponseCode() + "," + result.getDebugMessage());
                                        if (result.getResponseCode() == 0) {
                                            GooglePayChannel.this.notifySubscriptionResult(0, "success");
                                        } else {
                                            GooglePayChannel.this.notifySubscriptionResult(-12, "acknowledge failed");
                                        }
                                    }
                                });
                            } else {
                                // The report carries the amount as a micros string and the
                                // currency just stored in queryRecord, along with the package name
                                // and token.
                                ReportRequest reportRequest = new ReportRequest(GooglePayChannel.this.productInfo.getUid(), GooglePayChannel.this.productInfo.getProductId(), GooglePayChannel.this.packageName, GooglePayChannel.this.productInfo.getToken(), GooglePayChannel.this.queryRecord.getCurrency(), GooglePayChannel.this.queryRecord.getAmount(), GooglePayChannel.this.productInfo.getProductType());
                                GooglePayChannel.this.retryChargeInServer(reportRequest);
                            }
                        }
                    }
                } else {
                    GooglePayChannel.this.notifySubscriptionResult(-4, "can't find sku info");
                }
            }
        });
    }

    @Override
    protected void onPayStart() {
        BillingClient client = this.billingClient;
        if (client == null) {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
        } else if (client.isReady()) {
            queryProductDetail();
        } else {
            notifyPurchaseResult(-3, "pay sdk miss google pay connection");
        }
    }
}
