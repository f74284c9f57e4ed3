/*
 * Runs a payment flow in which public entry methods store the caller's request and callback and
 * then call an abstract hook that a subclass implements. The server calls for custom orders,
 * confirmation and charge retry each run on a new thread. Each one posts through HttpClient and
 * sends either the parsed reply or a code -13 error object to a main-looper Handler, keyed by
 * message code. The Handler passes each result on to a callback or abstract method on the UI
 * thread, and subclasses report outcomes through the notify helpers, which skip callbacks that are
 * unset. After release() the handler is null, so results from threads still running are dropped.
 */
package pu.pdf.doc.pay.billing.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pu.pdf.doc.pay.callback2.ObjectResultCallback;
import pu.pdf.doc.pay.callback2.PayInfoCallback;
import pu.pdf.doc.pay.callback2.SingleItemCallback;
import pu.pdf.doc.pay.callback2.SkuDetailsCallback;
import pu.pdf.doc.pay.callback2.StatusCallback;
import pu.pdf.doc.pay.callback2.UnconsumedRecordsCallback;
import pu.pdf.doc.pay.core.util.Logger2;
import pu.pdf.doc.pay.http.HttpClient;
import pu.pdf.doc.pay.commonPay.google.billing.model.ConsumeInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.UnconsumedRecord;
import pu.pdf.doc.pay.commonPay.google.billing.model.UserInfo;
import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.ConfirmRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.ConfirmResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.ReportRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.server.RetryEvent;

public abstract class PaymentHandler extends BasePaymentHandler {

    /**
     * Set only by startPaySession and cleared by release().
     */
    protected Activity activity;
    /**
     * Filled from the context in attach().
     */
    protected String packageName;

    // callbacks
    protected StatusCallback consumeCallback;
    /**
     * Each callback is stored by its public entry method; release() clears consume, subscription,
     * history and purchase callbacks but leaves queryCallback and payCallback set.
     */
    protected ObjectResultCallback purchaseCallback;
    protected UnconsumedRecordsCallback historyCallback;
    protected PayInfoCallback subscriptionCallback;
    protected SkuDetailsCallback queryCallback;
    protected SingleItemCallback payCallback;

    // request info
    protected PurchaseRequest orderInfo;
    protected UserInfo userInfo;
    protected ProductRequest productInfo;

    // response
    protected PurchaseResponse purchaseResponse;
    /**
     * Nothing here adds to this list; notifyQueryResult hands it to queryCallback as it stands.
     */
    protected List<ProductInfo> unconsumedRecords = new ArrayList<>();
    /**
     * Rebuilt by every startSubscription call with that product's id and type, then passed to
     * subscriptionCallback by notifySubscriptionResult.
     */
    protected ConsumeInfo queryRecord;

    // execute in main thread
    protected Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) { // server related
                // msg.obj must be the type cast for its code, otherwise the cast throws on the
                // main thread.
                OrderResponse response = (OrderResponse) msg.obj;
                dispatchOrderCreated(response);
            } else if (msg.what == 2) { // confirm
                ConfirmResponse response = (ConfirmResponse) msg.obj;
                onConfirmResult(response);
            } else if (msg.what == 3) { // history query
                Bundle bundle = msg.getData();
                // Code 3 carries its data in a Bundle under "historyList" rather than in msg.obj,
                // and is always reported as code 0 with "success".
                List<UnconsumedRecord> historyList = bundle.getParcelableArrayList("historyList");
                notifyHistoryResult(0, "success", historyList);
            } else if (msg.what == 4) { // retry purchase
                RetryEvent response = (RetryEvent) msg.obj;
                onRetryResult(response);
            }
            // Returning false lets Handler's own handleMessage run as well after this callback.
            return false;
        }
    });

    /**
     * Forwards to the callback stored by createCustomOrder; the result is dropped if none is set.
     */
    private void dispatchOrderCreated(OrderResponse response){
        if (payCallback != null) {
            payCallback.onSingleItem(response);
        }
    }

    /**
     * 启动一次购买
     * @param activity 需要Activity来启动购买流程
     *
     * @param request 购买请求信息，包含商品id, 订单id等
     * @param purchaseCallback 购买回调
     *
     * @see PurchaseResponse
     */
    public void startPaySession(Activity activity, PurchaseRequest request, ObjectResultCallback purchaseCallback) { // purchase
        // Seeds purchaseResponse with the order id, product id and type from the request before
        // onPayStart, so notifyPurchaseResult can report it; request must not be null.
        this.activity = activity;
        orderInfo = request;
        this.purchaseCallback = purchaseCallback;
        purchaseResponse = new PurchaseResponse();
        purchaseResponse.setOrderId(orderInfo.getOrderId());
        purchaseResponse.setProductId(orderInfo.getProductId());
        purchaseResponse.setProductType(orderInfo.getProductType());
        onPayStart();
    }

    /**
     * Posts record.toString() to url on a new thread and delivers the reply as message code 2 to
     * onConfirmResult.
     */
    protected void confirmPay(final String url, final ConfirmRequest record) {
        new Thread() {
            @Override
            public void run() {
                ConfirmResponse info;
                try {

                    String reqBody = record.toString();
                    String rspBody = HttpClient.post(url, reqBody);
                    info = ConfirmResponse.fromJson(rspBody);
                    // Copies the request token onto the parsed reply, which carries the token
                    // through to onConfirmResult.
                    info.setToken(record.getToken());
                    // release() may have nulled handler while the request ran; in that case the
                    // successful reply is discarded.
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Logger2.error("confirmPayInServer => " + e.getMessage());
                    if (handler != null) {
                        // Any failure in posting or parsing becomes a ConfirmResponse with code
                        // -13 and the exception message.
                        info = new ConfirmResponse(-13, e.getMessage(), "");
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    } else {
                        Logger2.debug("confirmPayInServer => mHandler is null");
                    }
                }
            }
        }.start();
    }

    /**
     * 创建个性化订单用的
     *
     * <p>Create Custom Order</p>
     *
     * @param request 订单数据
     * @param callback 下单结果回调
     */
    public void createCustomOrder(final OrderRequest request, SingleItemCallback callback) {
        // Stored before the thread starts, so the code-1 message finds the callback for this call.
        this.payCallback = callback;
        new Thread() {
            @Override
            public void run() {
                OrderResponse info;
                try {

                    String reqBody = request.toString();
                    // The endpoint is the getServerUrl() base plus a fixed path; the reply arrives
                    // as message code 1.
                    String rspBody = HttpClient.post(getServerUrl() + "/kpaycenter/api/custom_order/create", reqBody);
                    info = OrderResponse.fromJson(rspBody);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Logger2.error("retryPayInServer => " + e.getMessage());
                    if (handler != null) {
                        // Failure yields an OrderResponse with code -13 and the exception message,
                        // so the callback always receives an object.
                        info = new OrderResponse();
                        info.setCode(-13);
                        info.setMessage(e.getMessage());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    } else {
                        Logger2.debug("retryPayInServer => mHandler is null");
                    }
                }
            }
        }.start();
    }

    /**
     * Http服务器地址
     */
    protected String getServerUrl() {
        // Read from the system property "pay.url", with a built-in default when it is unset.
        return System.getProperty("pay.url", "https://www.google.com");
    }

    protected String getBaseUrl() {
        // Same lookup as getServerUrl; retryChargeInServer uses this one and createCustomOrder the
        // other, so a subclass can override each on its own.
        return System.getProperty("pay.url", "https://www.google.com");
    }

    /**
     * Called after orderInfo, purchaseCallback and purchaseResponse are set.
     */
    protected abstract void onPayStart();

    //////////// 设置用户信息，查询商品信息 /////////////
    protected abstract void onQueryStart();

    /**
     * Set user information and query goods information.
     *
     * @param userInfo 用户信息
     * @param queryCallback 查询商品信息的回调
     * @see SkuDetailsCallback
     */
    public void setUserInfo(UserInfo userInfo, SkuDetailsCallback queryCallback) { // query sku details
        // userInfo must not be null, because notifyQueryResult reads its user id.
        this.userInfo = userInfo;
        this.queryCallback = queryCallback;
        onQueryStart();
    }

    //////////// [初始化] /////////////
    protected abstract void onAttach(Context context);

    public void attach(Context context, StatusCallback purchaseCallback) {
        // The StatusCallback passed here is the one notifyConsumeResult calls; context must not be
        // null.
        consumeCallback = purchaseCallback;
        packageName = context.getPackageName();
        onAttach(context);
    }

    //////////// 查询历史记录 /////////////
    protected abstract void onHistoryQuery();

    /**
     * query history record, callback in [UnconsumedRecordsCallback#onResult(int, String, List)]
     * @param historyCallback 回调
     * @see UnconsumedRecordsCallback
     */
    public void queryHistory(UnconsumedRecordsCallback historyCallback) { // query history
        // The result comes back through notifyHistoryResult, either from a subclass or from a
        // code-3 message.
        this.historyCallback = historyCallback;
        onHistoryQuery();
    }


    //////////// 订阅 /////////////
    protected abstract void onSubscriptionStart();

    /**
     * 启动一次订阅:
     * @param productInfo 订阅所需的商品信息
     * @param subscriptionCallback 订阅回调
     *
     * @see PayInfoCallback
     */
    public void startSubscription(ProductRequest productInfo, PayInfoCallback subscriptionCallback) {
        this.productInfo = productInfo;
        this.subscriptionCallback = subscriptionCallback;
        queryRecord = new ConsumeInfo();
        // productInfo must not be null; its id and type seed the queryRecord returned to
        // subscriptionCallback.
        queryRecord.setProductId(this.productInfo.getProductId());
        queryRecord.setProductType(this.productInfo.getProductType());
        onSubscriptionStart();
    }

    protected abstract void onConfirmResult(ConfirmResponse info);
    protected abstract void onRetryResult(RetryEvent info);

    public void release() {
        // Removing all queued messages drops results already posted but not yet handled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With handler null, background threads still running skip posting and log instead.
        handler = null;
        activity = null;
        consumeCallback = null;
        subscriptionCallback = null;
        historyCallback = null;
        purchaseCallback = null;
    }

    ////////////////// CALLBACK ///////////////////
    protected void notifyConsumeResult(int code, String message) {
        if (consumeCallback != null) {
            consumeCallback.onResult(code, message);
        }
    }

    protected void notifyPurchaseResult(int errorCode, String message) {
        // purchaseResponse is dereferenced for the log, so startPaySession must run before this is
        // called.
        Logger2.debug(String.format(Locale.getDefault(), "setPurchaseResult, code : %d, msg : %s, mPurchaseResponse: %s", errorCode, message, purchaseResponse.toString()));
        if (purchaseCallback != null) {
            purchaseCallback.onResult(errorCode, message, purchaseResponse);
        }
    }

    protected void notifyHistoryResult(int errorCode, String message, List<UnconsumedRecord> result) {
        // A null list is logged as size 0 and still passed to the callback as null.
        Logger2.debug(String.format(Locale.getDefault(), "setQueryHistoryResult, code : %d, msg : %s, record size: %d", errorCode, message, (result != null ? result.size() : 0)));
        if (historyCallback != null) {
            historyCallback.onResult(errorCode, message, result);
        }
    }

    protected void notifySubscriptionResult(int errorCode, String message) {
        if (subscriptionCallback != null) {
            subscriptionCallback.onConsume(errorCode, message, queryRecord);
        }
    }

    protected void notifyQueryResult(int errorCode, String message) {
        if (queryCallback != null) {
            // Requires userInfo from setUserInfo; the list passed is the shared unconsumedRecords.
            String userId = userInfo.getUserId();
            queryCallback.onSkuDetails(errorCode, message, userId, unconsumedRecords);
        }
    }

    protected void retryChargeInServer(final ReportRequest record) {
        new Thread() {
            @Override
            public void run() {
                RetryEvent info;
                try {
                    String reqBody = record.toString();
                    // Product type 1 goes to the charge-retry path, and every other value goes to
                    // the subscription-retry path.
                    String url = getBaseUrl() + (record.getProductType() == 1 ?
                            "/android_google/api/google/custom_charge_retry" :
                            "/android_google/api/google/custom_subscription_retry");
                    String rspBody = HttpClient.post(url, reqBody);
                    info = RetryEvent.fromJson(rspBody);
                    // Carries the request token onto the reply for onRetryResult.
                    info.setToken(record.getToken());
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("retryPayInServer => " + e.getMessage());
                    if (handler != null) {
                        // Failures become a RetryEvent with code -13 and are delivered as message
                        // code 4, the same as a success.
                        info = new RetryEvent(-13, e.getMessage(), "");
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = info;
                        handler.sendMessage(msg);
                    } else {
                        Logger2.debug("retryPayInServer => mHandler is null");
                    }
                }
            }
        }.start();
    }
}
