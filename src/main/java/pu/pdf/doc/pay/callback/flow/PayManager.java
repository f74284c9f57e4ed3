/*
 * Wraps the "GP" PaymentHandler channel of the billing layer's shared PayManager, which is
 * configured with this brand's credentials. Each public asynchronous call wraps its work in a
 * Runnable for runWhenReady. That method drops the work when there is no client or Play services
 * is unavailable. It attaches the client first when it is not ready, and otherwise runs the work
 * at once. Private helpers turn OrderInfo, OrderResponse and UnconsumedRecord, together with the
 * stored account region, into billing requests. When the work is dropped, the caller's callback is
 * never invoked.
 */
package pu.pdf.doc.pay.callback.flow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.callback.AppCredentials;
import pu.pdf.doc.pay.callback.constant.PayConstants;
import pu.pdf.doc.pay.callback2.ObjectResultCallback;
import pu.pdf.doc.pay.callback2.PayInfoCallback;
import pu.pdf.doc.pay.callback2.SingleItemCallback;
import pu.pdf.doc.pay.callback2.SkuDetailsCallback;
import pu.pdf.doc.pay.callback2.StatusCallback;
import pu.pdf.doc.pay.callback2.UnconsumedRecordsCallback;
import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.UnconsumedRecord;
import pu.pdf.doc.pay.commonPay.google.billing.model.UserInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.order.OrderExtras;
import pu.pdf.doc.pay.commonPay.google.billing.model.order.OrderItem;
import pu.pdf.doc.pay.model.ThirdPartyInfo;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.share.CloudPrefs;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

public class PayManager {

    /**
     * Set once in the constructor from createChannel; all later calls go through it.
     */
    private PaymentHandler billingClient;

    /**
     * The config is applied to the shared billing manager before the channel is created, and the
     * account region is applied after that.
     */
    PayManager(boolean debug) {
        PayConfig payConfig = new PayConfig.Builder().withAppId(AppCredentials.getInstance().getAppId()).withCkey(AppCredentials.getInstance().getCkey())
                .withChannel(PayConstants.PAY_CHANNEL).withEnvironment(debug ? "debug" : "release").build();
        pu.pdf.doc.pay.billing.PayManager.getInstance().applyConfig(payConfig);
        billingClient = pu.pdf.doc.pay.billing.PayManager.getInstance().createChannel("GP");
        applyUserId();

    }


    /**
     * Passes the stored account region to setChannel, and skips the call when the region is null
     * or empty.
     */
    private void applyUserId(){
        String userId = CloudPrefs.getInstance().getAccountRegion();
        if(!TextUtils.isEmpty(userId)){
            pu.pdf.doc.pay.billing.PayManager.getInstance().setChannel(userId);

        }
    }

    /**
     * Order: first check for a client, then Play services, then readiness. If the client is not
     * ready, the action waits for attach and runs only when attach returns code 0.
     */
    private void runWhenReady(final Context activity, final Runnable runnable) {
        if (billingClient == null) {
            return;
        }

        //判断是否支持Google Play服务
        if (!isPlayServiceAvailable(activity)) {
            return;
        }

        if (!billingClient.isReady()) {
            billingClient.attach(activity, new StatusCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if(code == 0){
                        // Posted at the front of the main thread queue, so the deferred action
                        // runs on the main thread ahead of messages already waiting.
                        MainThreadHandler.getInstance().postAtFrontOfQueue(runnable);
                    }
                }
            });
            return;
        }

        // When the client is already ready, the action runs right away on the caller's thread.
        runnable.run();
    }

    /**
     * Builds one line item with quantity 1 for orderInfo's channel and skuId. The extras carry the
     * package name, the channel as a string and skuName, and the third-party info is sent as Gson
     * JSON.
     */
    private OrderRequest buildOrderRequest(String userId,OrderInfo orderInfo) {
        ThirdPartyInfo thirdPartyInfo = new ThirdPartyInfo();
        thirdPartyInfo.setThirdSkuName(orderInfo.skuName);
        thirdPartyInfo.setOneTimePayVipId(orderInfo.payWays);
        thirdPartyInfo.setAppsFlyerId("");
        String infoStr = JsonUtils.getGson().toJson(thirdPartyInfo);
        List<OrderItem> lineItems = new ArrayList<>();
        lineItems.add(new OrderItem(0L, orderInfo.channel, orderInfo.skuId, 1));
        OrderExtras extras = new OrderExtras(AppContext.getContext().getPackageName(), String.valueOf(orderInfo.channel), orderInfo.skuName);
        return new OrderRequest(userId, AppCredentials.getInstance().getAppId(),
                AppContext.getContext().getPackageName(), ViewUtils.getAppVersionCode(AppContext.getContext()),
                "ANDROID_GOOGLE_PAY", "ANDROID", infoStr, CloudPrefs.getInstance().getAccountRegion(), lineItems, extras.toString());
    }

    private PurchaseRequest buildPayRequest(OrderResponse order,String userId,OrderInfo orderInfo){
        // The order must carry at least one link, because get(0) throws on an empty list. Its
        // first href becomes the payment link.
        return new PurchaseRequest(orderInfo.channel, orderInfo.skuId,order.getLinks().get(0).getHref(),order.getOrderId(),userId, CloudPrefs.getInstance().getAccountRegion());
    }

    /**
     * Copies product id, type, token and purchase time from the unconsumed record, together with
     * the user id.
     */
    private ProductRequest buildConsumeRequest(String userId, UnconsumedRecord record) {
        return new ProductRequest(userId, record.getProductId(), record.getProductType(),
                record.getToken(), record.getPurchaseTime());
    }


    //Google billing 响应 startPurchaseAsync.
    private void startPurchase(String userId,OrderInfo orderInfo, SingleItemCallback result) {
        // The order response comes back through result.onSingleItem.
        OrderRequest orderRequest = buildOrderRequest(userId,orderInfo);
        billingClient.createCustomOrder(orderRequest, result);
    }
    //Google billing 响应 reportOrderResult.
    private void reportPayResult(UnconsumedRecordsCallback result) {
        // Unconsumed records come back through result.
        billingClient.queryHistory(result);
    }

    /**
     * Sends a UserInfo built from orderInfo's channel and skuId.
     */
    private void queryOrder(OrderInfo orderInfo, SkuDetailsCallback result){
        queryOrderStatus(orderInfo,result);
    }

    /**
     * Unlike queryOrder, this sends the caller's UserInfo unchanged.
     */
    private void checkOrderStatus(UserInfo userInfo, SkuDetailsCallback result) {
        billingClient.setUserInfo(userInfo, result);
    }

    private void consumePurchase(String userId,UnconsumedRecord record, PayInfoCallback result) {
        // The consume request is sent through startSubscription.
        billingClient.startSubscription(buildConsumeRequest(userId,record), result);
    }

    private void launchPurchaseFlow(Activity activity,
                                    OrderResponse orderInfo,
                                    String  userId,
                                    OrderInfo productInfo,
                                    ObjectResultCallback result) {
        // Needs the activity to show the billing purchase screen.
        billingClient.startPaySession(activity, buildPayRequest(orderInfo, userId,productInfo), result);
    }

    private void queryOrderStatus(OrderInfo orderInfo, SkuDetailsCallback result) {
        UserInfo userInfo = new UserInfo(orderInfo.channel
                , orderInfo.skuId);
        billingClient.setUserInfo(userInfo, result);
    }

    /**
     * Each record makes its own request; PayController calls this once per unconsumed record.
     */
    public void consumeUnpaid(final Context activity, final String userId,final UnconsumedRecord record,final PayInfoCallback result) {
        runWhenReady(activity, new Runnable() {
            @Override
            public void run() {
                consumePurchase(userId,record, result);
            }
        });
    }

    public void purchase(final Activity activity,
                         final OrderResponse orderInfo,
                         final String  user,
                         OrderInfo productInfo,
                         final ObjectResultCallback result
                         ) {
        runWhenReady(activity, new Runnable() {
            @Override
            public void run() {
                launchPurchaseFlow(activity, orderInfo,user,productInfo, result);
            }
        });
    }

    /**
     * Code 0 is ConnectionResult.SUCCESS, so any other status counts as unavailable.
     */
    public boolean isPlayServiceAvailable(Context context) {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == 0;
    }

    /**
     * Attaches directly, without the Play services check that runWhenReady makes.
     */
    void login(Context context, StatusCallback resultCallback) {
        billingClient.attach(context, resultCallback);
    }

    public Boolean isReady() {
        return billingClient.isReady();
    }


    /**
     * Creates a server order for orderInfo; the answer reaches result.onSingleItem.
     */
    public void startPurchaseAsync(final Context activity, final String user, final OrderInfo orderInfo, final SingleItemCallback result) {
        runWhenReady(activity, new Runnable() {
            @Override
            public void run() {
                startPurchase(user,orderInfo, result);
            }
        });
    }

    /**
     * Reads the purchase history once billing is ready.
     */
    public void reportOrderResult(final Context activity, final UnconsumedRecordsCallback result) {
        runWhenReady(activity, new Runnable() {
            @Override
            public void run() {
                reportPayResult(result);
            }
        });
    }

    /**
     * Queries the SKU details for the ids in userInfo; the answer reaches result.
     */
    public void checkOrder(final Context activity, final UserInfo userInfo, final SkuDetailsCallback result) {
        runWhenReady(activity, new Runnable() {
            @Override
            public void run() {
                checkOrderStatus(userInfo, result);
            }
        });
    }

    /**
     * Queries a single SKU from orderInfo's channel and skuId.
     */
    public void queryOrderAsync(final Context context, final OrderInfo orderInfo, final SkuDetailsCallback result) {
        runWhenReady(context, new Runnable() {
            @Override
            public void run() {
                queryOrder(orderInfo, result);
            }
        });
    }

    /**
     * Safe to call when no client was created, because null is checked first.
     */
    public void release() {
        if (billingClient != null) {
            billingClient.release();
        }
    }
}
