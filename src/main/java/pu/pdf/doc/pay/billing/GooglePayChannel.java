package pu.pdf.doc.pay.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.android.billingclienzt.api.Purchase;
import com.android.billingclienzt.api.SkuDetails;
import com.android.billingclienzt.api.b_2;
import com.android.billingclienzt.api.c_2;
import com.android.billingclienzt.api.d_2;
import com.android.billingclienzt.api.f_2;
import com.android.billingclienzt.api.g_2;
import com.android.billingclienzt.api.h_2;
import com.android.billingclienzt.api.i_2;
import com.android.billingclienzt.api.j_2;
import com.android.billingclienzt.api.l;
import com.android.billingclienzt.api.m;
import com.android.billingclienzt.api.n;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.core.util.Logger2;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.SkuDetailsItem;
import pu.pdf.doc.pay.commonPay.google.billing.model.SubscriptionItem;
import pu.pdf.doc.pay.commonPay.google.billing.model.UnconsumedRecord;
import pu.pdf.doc.pay.commonPay.google.billing.model.remote.ConfirmRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.remote.ConfirmResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.remote.ReportRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.remote.RetryEvent;

class GooglePayChannel extends PaymentHandler implements l {
    private d_2 billingClient;
    private SkuDetails pendingSkuDetails;

    private ProductInfo toProductInfo(SkuDetails skuDetails) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.setSku(skuDetails.n());
        productInfo.setType(skuDetails.q());
        productInfo.setPrice(skuDetails.k());
        productInfo.setPriceAmountMicros(skuDetails.l());
        productInfo.setPriceCurrencyCode(skuDetails.m());
        productInfo.setOriginalPrice(skuDetails.i());
        productInfo.setOriginalPriceAmountMicros(skuDetails.j());
        productInfo.setTitle(skuDetails.p());
        productInfo.setDescription(skuDetails.a());
        productInfo.setSubscriptionPeriod(skuDetails.o());
        productInfo.setFreeTrialPeriod(skuDetails.b());
        productInfo.setIntroductoryPrice(skuDetails.d());
        productInfo.setIntroductoryPriceAmountMicros(skuDetails.e());
        productInfo.setIntroductoryPricePeriod(skuDetails.g());
        productInfo.setIntroductoryPriceCycles(skuDetails.f());
        productInfo.setIconUrl(skuDetails.c());
        productInfo.setBillProductInfo(new SubscriptionItem(SkuDetailsItem.Companion.fromSkuDetails(skuDetails)));
        return productInfo;
    }

    // Returns the billing client only when it is connected.
    private d_2 getReadyBillingClient() {
        d_2 client = this.billingClient;
        if (client == null || !client.d()) {
            return null;
        }
        return this.billingClient;
    }

    private void handlePurchase(final Purchase purchase) {
        if (purchase.d() != 1) {
            notifyPurchaseResult(-9, "user purchase failed");
        } else if (this.orderInfo.getProductType() == 2) {
            // Subscriptions are acknowledged directly with the billing client.
            final d_2 readyBillingClient = getReadyBillingClient();
            if (readyBillingClient == null) {
                notifyPurchaseResult(-2, "pay sdk need init google pay connection");
                return;
            }
            readyBillingClient.a(b_2.b().b(purchase.f()).a(), new c_2() {
                @Override
                public void a(h_2 result) {
                    Logger2.debug("onAcknowledgePurchaseResponse => " + result.b() + "," + result.a());
                    if (result.b() == 0) {
                        GooglePayChannel.this.notifyPurchaseResult(0, "success");
                        BillingOrderChecker.INSTANCE.reportPurchase(GooglePayChannel.this.pendingSkuDetails, purchase, false);
                        return;
                    }
                    GooglePayChannel.this.notifyPurchaseResult(-12, "acknowledge failed");
                }
            });
        } else {
            // In-app products are confirmed on the server before being consumed.
            ConfirmRequest confirmRequest = new ConfirmRequest(super.orderInfo.getOrderId(), purchase.f(), this.purchaseResponse.getAmount(), this.purchaseResponse.getCurrency());
            this.purchaseResponse.setTimeStamp(purchase.e());
            confirmPay(this.orderInfo.getConfirmUrl(), confirmRequest);
        }
    }

    private void launchBillingFlow(SkuDetails skuDetails) {
        d_2 readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
            return;
        }
        this.pendingSkuDetails = skuDetails;
        h_2 result = readyBillingClient.e(this.activity, g_2.e().c(skuDetails).b(this.orderInfo.getOrderId()).a());
        if (result.b() != 0) {
            notifyPurchaseResult(-1, result.a());
        }
    }

    private List<Purchase> queryPurchases(String str) {
        d_2 readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            return null;
        }
        Purchase.a_2 purchasesResult = readyBillingClient.g(str);
        if (purchasesResult.a().b() != 0) {
            return null;
        }
        return purchasesResult.b();
    }

    private void addUnconsumedRecords(String str, int i, boolean z, ArrayList<UnconsumedRecord> arrayList) {
        List<Purchase> queryPurchases = queryPurchases(str);
        if (queryPurchases != null) {
            for (Purchase purchase : queryPurchases) {
                Logger2.debug("queryUnconsumedRecords => " + purchase.c());
                if (!z || !purchase.i()) {
                    arrayList.add(new UnconsumedRecord(purchase.h(), purchase.f(), Long.valueOf(purchase.e()), i));
                }
            }
        }
    }

    private void queryProductDetail() {
        d_2 readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
            return;
        }
        m.a_2 c = m.c();
        List<String> arrayList = new ArrayList<>();
        arrayList.add(this.orderInfo.getProductId());
        c.b(arrayList).c(this.orderInfo.getProductType() == 1 ? "inapp" : "subs");
        readyBillingClient.h(c.a(), new n() {
            @Override
            public void a(h_2 result, List<SkuDetails> list) {
                if (result.b() != 0) {
                    GooglePayChannel.this.notifyPurchaseResult(-1, result.a());
                } else if (list == null || list.size() <= 0) {
                    GooglePayChannel.this.notifyPurchaseResult(-4, "can't find sku info");
                } else {
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails.n().equalsIgnoreCase(GooglePayChannel.this.orderInfo.getProductId())) {
                            GooglePayChannel.this.purchaseResponse.setAmount(String.valueOf(skuDetails.j()));
                            GooglePayChannel.this.purchaseResponse.setCurrency(skuDetails.m());
                            GooglePayChannel.this.purchaseResponse.setSubscriptionPeriod(skuDetails.o());
                            GooglePayChannel.this.orderInfo.setPriceAmountMicros(String.valueOf(skuDetails.l()));
                            GooglePayChannel.this.orderInfo.setPriceCurrencyCode(skuDetails.m());
                            GooglePayChannel.this.launchBillingFlow(skuDetails);
                        }
                    }
                }
            }
        });
    }

    protected void querySkuDetail(String str, List<String> list) {
        Logger2.debug("querySkuDetail => start");
        d_2 readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifyQueryResult(-2, "pay sdk need init google pay connection");
        } else if (list == null || list.size() <= 0) {
            notifyQueryResult(-4, "skus is null");
        } else {
            m.a_2 c = m.c();
            c.b(list).c(str);
            readyBillingClient.h(c.a(), new n() {
                @Override
                public void a(h_2 result, List<SkuDetails> list) {
                    if (result.b() != 0) {
                        GooglePayChannel.this.notifyQueryResult(-1, result.a());
                    } else if (list == null || list.size() <= 0) {
                        GooglePayChannel.this.notifyQueryResult(-4, "can't find sku info");
                    } else {
                        List productInfos = new ArrayList();
                        for (SkuDetails skuDetails : list) {
                            productInfos.add(GooglePayChannel.this.toProductInfo(skuDetails));
                        }
                        GooglePayChannel.this.unconsumedRecords = productInfos;
                        Logger2.debug("querySkuDetail => " + d.a.b.a_2.toJSONString(list));
                        GooglePayChannel.this.notifyQueryResult(0, "success");
                    }
                }
            });
        }
    }

    @Override
    public void a(h_2 result, List<Purchase> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("onPurchasesUpdated => ");
        sb.append(result.b());
        sb.append(", ");
        sb.append(result.a());
        sb.append(", purchases size= ");
        sb.append(list == null ? 0 : list.size());
        Logger2.debug(sb.toString());
        if (this.orderInfo == null) {
            Logger2.error("onPurchasesUpdated => purchaseRequest is null");
        } else if (result.b() == 0) {
            if (list != null) {
                for (Purchase purchase : list) {
                    Logger2.debug("onPurchasesUpdated => purchase : " + purchase.c());
                    handlePurchase(purchase);
                }
            }
        } else if (result.b() == 1) {
            notifyPurchaseResult(-6, "user canceled purchase");
        } else if (result.b() == 7) {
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
            this.billingClient = d_2.f(context.getApplicationContext()).c(this).b().a();
        }
        if (!this.billingClient.d()) {
            this.billingClient.i(new f_2() {
                @Override
                public void a(h_2 result) {
                    if (result.b() == 0) {
                        GooglePayChannel.this.notifyConsumeResult(0, "success");
                    } else {
                        GooglePayChannel.this.notifyConsumeResult(-5, "not support google pay in this devices");
                    }
                }

                @Override
                public void b() {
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
            d_2 readyBillingClient = getReadyBillingClient();
            if (readyBillingClient == null) {
                notifyPurchaseResult(-2, "pay sdk need init google pay connection");
            } else if (this.orderInfo.getProductType() == 1) {
                readyBillingClient.b(i_2.b().b(confirmResponse.getToken()).a(), new j_2() {
                    @Override
                    public void a(h_2 result, String str) {
                        Logger2.debug("onConsumeResponse => " + result.b() + "," + result.a());
                        Logger2.debug("onConsumeResponse => purchaseToken:" + str);
                        if (result.b() == 0) {
                            GooglePayChannel.this.notifyPurchaseResult(0, "success");
                        } else {
                            GooglePayChannel.this.notifyPurchaseResult(-12, "consume failed");
                        }
                    }
                });
            } else if (this.orderInfo.getProductType() == 2) {
                readyBillingClient.a(b_2.b().b(confirmResponse.getToken()).a(), new c_2() {
                    @Override
                    public void a(h_2 result) {
                        Logger2.debug("onAcknowledgePurchaseResponse => " + result.b() + "," + result.a());
                        if (result.b() == 0) {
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
            d_2 readyBillingClient = getReadyBillingClient();
            if (readyBillingClient == null) {
                notifySubscriptionResult(-2, "pay sdk need init google pay connection");
            } else if (this.productInfo.getProductType() == 1) {
                readyBillingClient.b(i_2.b().b(retryEvent.getToken()).a(), new j_2() {
                    @Override
                    public void a(h_2 result, String str) {
                        Logger2.debug("processRetry onConsumeResponse => " + result.b() + "," + result.a());
                        Logger2.debug("processRetry onConsumeResponse => purchaseToken:" + str);
                        if (result.b() == 0) {
                            GooglePayChannel.this.notifySubscriptionResult(0, "success");
                        } else {
                            GooglePayChannel.this.notifySubscriptionResult(-12, "consume failed");
                        }
                    }
                });
            } else if (this.productInfo.getProductType() == 2) {
                readyBillingClient.a(b_2.b().b(retryEvent.getToken()).a(), new c_2() {
                    @Override
                    public void a(h_2 result) {
                        Logger2.debug("onAcknowledgePurchaseResponse => " + result.b() + "," + result.a());
                        if (result.b() == 0) {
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
                Logger2.debug("queryUnconsumedRecords => mHandler is null");
            }
        };
        thread.start();
    }

    @Override
    public void release() {
        super.release();
        if (this.billingClient != null && this.billingClient.d()) {
            this.billingClient.c();
            this.billingClient = null;
        }
    }

    @Override
    protected void onSubscriptionStart() {
        String str;
        final d_2 readyBillingClient = getReadyBillingClient();
        if (readyBillingClient == null) {
            notifySubscriptionResult(-2, "pay sdk need init google pay connection");
            return;
        }
        m.a_2 c = m.c();
        List<String> arrayList = new ArrayList<>();
        arrayList.add(this.productInfo.getProductId());
        if (this.productInfo.getProductType() == 1) {
            str = "inapp";
        } else {
            str = "subs";
        }
        c.b(arrayList).c(str);
        readyBillingClient.h(c.a(), new n() {
            @Override
            public void a(h_2 result, final List<SkuDetails> list) {
                if (result.b() != 0) {
                    GooglePayChannel.this.notifySubscriptionResult(-1, result.a());
                } else if (list != null) {
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails.n().equalsIgnoreCase(GooglePayChannel.this.productInfo.getProductId())) {
                            GooglePayChannel.this.queryRecord.setAmount(String.valueOf(skuDetails.j()));
                            GooglePayChannel.this.queryRecord.setCurrency(skuDetails.m());
                            GooglePayChannel.this.queryRecord.setSubscriptionPeriod(skuDetails.o());
                            GooglePayChannel.this.queryRecord.setTimeStamp(GooglePayChannel.this.productInfo.getTimeStamp());
                            if (GooglePayChannel.this.productInfo.getProductType() == 2) {
                                readyBillingClient.a(b_2.b().b(GooglePayChannel.this.productInfo.getToken()).a(), new c_2() {
                                    @Override
                                    public void a(h_2 result) {
                                        Logger2.debug("onAcknowledgePurchaseResponse => " + result.b() + "," + result.a());
                                        if (result.b() == 0) {
                                            GooglePayChannel.this.notifySubscriptionResult(0, "success");
                                        } else {
                                            GooglePayChannel.this.notifySubscriptionResult(-12, "acknowledge failed");
                                        }
                                    }
                                });
                            } else {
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
        d_2 client = this.billingClient;
        if (client == null) {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
        } else if (client.d()) {
            queryProductDetail();
        } else {
            notifyPurchaseResult(-3, "pay sdk miss google pay connection");
        }
    }
}
