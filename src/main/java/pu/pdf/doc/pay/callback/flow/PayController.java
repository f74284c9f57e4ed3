/*
 * Drives the purchase flow for the UI on top of PayManager. Loading products reads the cached SKU
 * list for a user or fetches it from the server, queries billing for those ids, and hands the
 * results to productListener as PayItemGroup objects. beginPay stores the activity and product,
 * then checks the purchase history. Unconsumed records are consumed, and an empty history starts a
 * new order, whose response is passed to resultListener before the billing purchase screen is
 * launched. Outcomes reach stateListener, and beginPay must run before these callbacks because it
 * sets currentProduct and activityRef.
 */
package pu.pdf.doc.pay.callback.flow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.callback.PayQueryCallback;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback2.ObjectResultCallback;
import pu.pdf.doc.pay.callback2.PayInfoCallback;
import pu.pdf.doc.pay.callback2.SingleItemCallback;
import pu.pdf.doc.pay.callback2.SkuDetailsCallback;
import pu.pdf.doc.pay.callback2.StatusCallback;
import pu.pdf.doc.pay.commonPay.google.billing.model.ConsumeInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.UnconsumedRecord;
import pu.pdf.doc.pay.commonPay.google.billing.model.UserInfo;
import pu.pdf.doc.pay.model.PayItemGroup;
import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.utils.SkuInfoUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

public class PayController implements PayInfoCallback, SingleItemCallback,
        SkuDetailsCallback, ObjectResultCallback  {
    /**
     * A soft reference, so this controller does not by itself keep the activity alive. It is set
     * by beginPay and read in onSingleItem to launch the purchase screen.
     */
    private SoftReference<Activity> activityRef;
    
    /**
     * Assigned once in the constructor; the debug flag passed there picks the "debug" or "release"
     * environment.
     */
    private PayManager payManager;
    //商品购买依赖调用者传入的商品Id
    private OrderInfo currentProduct;
    //商品购买状态监听
    private PayStateListener stateListener;
    
    //商品信息查询监听
    private PayQueryCallback productListener;
    
    /**
     * Gets each order response first. While it is null, onSingleItem returns at once and no
     * purchase is launched.
     */
    private SingleItemCallback resultListener;


    public PayController(boolean debug) {
        payManager = new PayManager(debug);
    }


    /**
     * The cached SKU list wins; the server is asked only when that list is null or empty. Both
     * paths end in queryBillingSkus, and local failures reach onSkuDetails with code -100.
     */
    private void fetchSkuDetails(Context context, String userId) {
        List<SkuDetail> skuDetails = SkuInfoUtils.getSkuInfoList(userId);
        if (skuDetails != null && skuDetails.size() > 0) {
            queryBillingSkus(context, userId, skuDetails);
        } else {
            MemberUtils.fetchSkuInfo(userId, new ApiCallback<SkuItem.Response>(new ApiListener()) {
                @Override
                public void onFailure(okhttp3.Call httpError, Exception exception) {
                    // The exception message may be null, and it is passed on as it stands.
                    PayController.this.onSkuDetails(-100, exception.getMessage(), null, null);
                }

                @Override
                public void onError(okhttp3.Call error, int statusCode) {

                }

                @Override
                public void onResponse(SkuItem.Response response) {
                    List<SkuDetail> skuDetails = SkuInfoUtils.buildSkuInfoList(userId, response);
                    if(skuDetails.size() > 0){
                        queryBillingSkus(context, userId, skuDetails);
                    }else{
                        PayController.this.onSkuDetails(-100, "response data is null", null, null);
                    }

                }
            });
        }
    }

    /**
     * Collects the SKU ids in list order and passes this controller as the SkuDetailsCallback, so
     * the billing answer comes back through onSkuDetails.
     */
    private void queryBillingSkus(Context context, String userId, List<SkuDetail> skuDetails) {
        List<String> skuIds = new ArrayList<>();
        for(SkuDetail detail : skuDetails){
            skuIds.add(detail.getSkuId());
        }
        UserInfo userInfo = new UserInfo(2, skuIds);
        userInfo.setUserId(userId);
        payManager.checkOrder(context, userInfo, this);
    }


    private PayItemGroup convertSkuInfo(ProductInfo productInfo) {
        PayItemGroup skuItem = new PayItemGroup();
        skuItem.setSku(productInfo.getSku());
        skuItem.setDescription(productInfo.getDescription());
        skuItem.setOriginalPriceAmountMicros(productInfo.getOriginalPriceAmountMicros());
        skuItem.setPrice(productInfo.getPrice());
        skuItem.setIntroductoryPrice(productInfo.getIntroductoryPrice());
        skuItem.setPriceAmountMicros(productInfo.getPriceAmountMicros());
        skuItem.setPriceCurrencyCode(productInfo.getPriceCurrencyCode());
        skuItem.setTitle(productInfo.getTitle());
        skuItem.setBillProductInfo(productInfo.getBillProductInfo());
        skuItem.setIntroductoryPriceAmountMicros(productInfo.getIntroductoryPriceAmountMicros());
        return skuItem;
    }
    
    private List<PayItemGroup> convertSkuInfos(List<ProductInfo> list){
        // Never returns null: both a null list and an empty list give a new empty list.
        if(list == null || list.size() == 0) return new ArrayList<PayItemGroup>();
        
        List<PayItemGroup> infos = new ArrayList<PayItemGroup>(list.size());
        
        for(ProductInfo info : list){
            infos.add(this.convertSkuInfo(info));
        }
        
        return infos;
    }

    /**
     * Does nothing unless both a current product and a non-empty skuName are set. In that case no
     * listener is called at all. Otherwise the purchase history is queried and handed to
     * handleUnconsumed.
     */
    private void restorePurchases(Activity activity, boolean hasScanNext) {
        if (payManager != null && currentProduct != null && !TextUtils.isEmpty(currentProduct.skuName)) {
            payManager.reportOrderResult(activity, (code, message, records) -> handleUnconsumed(hasScanNext, code, message, records));
        }
    }

    /**
     * Runs the SKU fetch once login answers; the code and message it receives are not read.
     */
    private void retryFetch(Context context, String userId, int code, String message) {
        fetchSkuDetails(context, userId);
    }

    /**
     * With code 0 and no records, a resume check (hasScanNext true) reports success, while a new
     * pay starts an order for currentProduct. With records, each one is consumed separately, so
     * two records lead to two onConsume calls and up to two onPaySuccess reports.
     */
    private void handleUnconsumed(boolean hasScanNext, int code, String message, List<UnconsumedRecord> records) {
        if (code == 0) {
            if (records == null || records.isEmpty()) {
                if (hasScanNext) {
                    if (stateListener != null) {
                        stateListener.onPaySuccess();
                    }
                } else {
                    String email = CloudPrefs.getInstance().getAccountEmail();
                    payManager.startPurchaseAsync(AppContext.getContext(), email, currentProduct, this);
                }
            } else {
                for (UnconsumedRecord record : records) {
                    String accountEmail = CloudPrefs.getInstance().getAccountEmail();
                    payManager.consumeUnpaid(AppContext.getContext(), accountEmail, record, this);
                }
            }
        } else {
            if (stateListener != null) {
                stateListener.onPayError(code, message);
            }
        }

    }

    /**
     * The final result of the billing purchase session launched in onSingleItem.
     */
    @Override
    public void onResult(int code, String message, PurchaseResponse purchaseInfo) {
        if (code == 0) {
            if (stateListener != null) {
                stateListener.onPaySuccess();
            }
        } else {
            if (stateListener != null) {
                stateListener.onPayError(code, message);
            }
        }
    }

    @Override
    public void onSkuDetails(int code, String message, String data, List<ProductInfo> products) {
        // After release, or before a product listener is set, SKU results are dropped.
        if (productListener == null) {
            return;
        }

        if (code == 0) {
            productListener.onQuerySuccess(code, message, data, convertSkuInfos(products));
        } else {
            productListener.onError(code, message);
        }
    }

    /**
     * Called once for each consumed record from handleUnconsumed.
     */
    @Override
    public void onConsume(int code, String message, ConsumeInfo consumeInfo) {
        if (code == 0) {
            if (stateListener != null) {
                stateListener.onPaySuccess();
            }
        } else {
            if (stateListener != null) {
                stateListener.onPayError(code, message);
            }
        }
    }

    /**
     * If billing is not ready, it logs in first and fetches once login answers; otherwise it
     * fetches at once.
     */
    public void loadProducts(Context context, String userId) {
        if (!payManager.isReady()) {
            payManager.login(context, (code, message) -> retryFetch(context, userId, code, message));
        } else {
            fetchSkuDetails(context, userId);
        }
    }
    
    public PayManager getPayManager() {
        return payManager;
    }
    
    
    public void login(Context context, StatusCallback resultCallback) {
        if (payManager != null) {
            payManager.login(context, resultCallback);
        }
    }



    /**
     * Answer to startPurchaseAsync. A good order (code 0) is forwarded and then paid for, but only
     * while the stored activity is still reachable and not finishing. Otherwise nothing further is
     * reported.
     */
    @Override
    public void onSingleItem(OrderResponse order) {
        if (resultListener == null) {
            return;
        }
        if (order != null && order.getCode() == 0) {
            /*
             * receive order id
             * then pay
             */
            resultListener.onSingleItem(order);
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                payManager.purchase(activityRef.get(), order, CloudPrefs.getInstance().getAccountEmail(), currentProduct, this);
            }
        
        } else {
            resultListener.onSingleItem(null);
        
            if (stateListener != null) {
                // A null order is reported as code -100 with the message "unknown".
                stateListener.onPayError(order != null ? order.getCode() : -100, order != null ? order.getMessage() : "unknown");
            }
        }
    }

    public Boolean isReady() {
        return payManager != null && payManager.isReady();
    }
    
    /**
     * Must come before any purchase callbacks, because it sets the activity and product they read.
     * Passing false makes an empty purchase history start a new order.
     */
    public void beginPay(Activity context, OrderInfo productInfo) {
        this.activityRef = new SoftReference<Activity>(context);
        this.currentProduct = productInfo;
        if (stateListener != null) {
           stateListener.onPayPrepared();
        }
        restorePurchases(context, false);
    }
    
    /**
     * Listeners are cleared before billing is released, so results that arrive late find null
     * listeners and are dropped.
     */
    public void release() {
        setStateListener(null);
        setProductListener(null);
        setResultListener(null);
        if (activityRef != null) {
            activityRef.clear();
        }
        if (payManager != null) {
            payManager.release();
        }
    }
    
    /**
     * Passing true means an empty history counts as success instead of starting another purchase.
     * This only has an effect after beginPay has set a product.
     */
    public void onResume(Activity activity) {
        if (stateListener != null) {
            stateListener.onPayStart();
        }
        restorePurchases(activity, true);
    }
    
    public void setResultListener(SingleItemCallback resultListener) {
        this.resultListener = resultListener;
    }
    public void setProductListener(PayQueryCallback productListener) {
        this.productListener = productListener;
    }
    
    public void setStateListener(PayStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
