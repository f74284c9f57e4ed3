/*
 * Drives a PayTm payment. It builds the payer, item list, order request and payment request, sends
 * them through a PayTmRequester, and acts as the listener for all five gateway listener types.
 * Results are logged where useful and forwarded to the PayTmListener given at construction,
 * reshaped to fit that interface. The order response from createOrder carries the order id and
 * links that buildPaymentRequest, requestToken and requestPaymentLink need, so those calls come
 * after onOrderResponse. Both the requester and the callback may be null, and each use of either
 * is guarded by a null check.
 */
package pu.pdf.doc.pay.c.k.paytm;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.pay.callback.gateway.helper.RequesterFactory;
import pu.pdf.doc.pay.callback.gateway.listener.PayLinkListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayMessageListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayOrderListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayPriceListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayTokenListener;
import pu.pdf.doc.pay.callback.gateway.model.OrderRequest;
import pu.pdf.doc.pay.callback.gateway.model.PayWayItem;
import pu.pdf.doc.pay.callback.gateway.model.PayerInfo;
import pu.pdf.doc.pay.callback.gateway.model.PaymentRequest;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmLinkResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmOrderResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmPaymentResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmTokenResponse;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.share.CloudPrefs;
import app.pdf.doc.share.util.ViewUtils;

public class PayTmTransaction implements PayPriceListener, PayOrderListener, PayTokenListener, PayLinkListener, PayMessageListener {

    /**
     * Receives every forwarded result. If it is null, results are only logged or are dropped.
     */
    private PayTmListener mCallback;
    /**
     * Looked up from the factory under the "PayTm" key. If it is null, every send method here does
     * nothing.
     */
    private PayTmRequester mRequester;

    public PayTmTransaction(PayTmListener callBack) {
        mCallback = callBack;
        mRequester = RequesterFactory.getInstance().getRequester("PayTm");
    }

    @Override
    public void onError(int code, String msg) {
        // Reached for transport failures, where the service passes code -1 and the exception
        // message.
        Logger2.log("PayTmTransaction", "code: " + code + "  msg : " + msg);
        if (mCallback != null) {
            mCallback.onError(code, msg);
        }
    }

    @Override
    public void onResult(String msg) {
        if (mCallback != null) {
            mCallback.onResult(msg);
        }
    }

    @Override
    public void onTokenResponse(PayTmTokenResponse response){
        // PayTmListener has no token callback, and the token is kept out of the log, so the
        // response is dropped.
    }

    @Override
    public void onPaymentResponse(int code, String message, PayTmPaymentResponse paymentResponse){
        // Payment responses come from queryOrder, and only their message is logged.
        Logger2.log("PayTmTransaction", "msg: " + message);
        if (mCallback != null) {
            mCallback.onPaymentResponse(paymentResponse);
        }
    }

    @Override
    public void onOrderResponse(PayTmOrderResponse orderResponse){
        Logger2.log("PayTmTransaction", "PayTmOrderResponse:" + orderResponse.getOrderId());
        if (mCallback != null) {
            mCallback.onOrderResponse(orderResponse);
        }
    }

    @Override
    public void onPriceError(int code, String msg){
        if (mCallback != null) {
            mCallback.onPriceError(code);
        }
    }

    @Override
    public void onRequestError(Call error, int code){
        // The Call is checked for null only for logging. The listener is told in every case,
        // always with the fixed text "OnError".
        if(null != error){
            StringBuilder builder = new StringBuilder();
            builder.append("code: ");
            builder.append(code);
            builder.append("  msg : ");
            builder.append(error.toString());
            Logger2.log("PayTmTransaction", builder.toString());
        }
        if (mCallback != null) {
            mCallback.onError(code, "OnError");
        }
    }

    @Override
    public void onLinkResponse(PayTmLinkResponse response){
        if (mCallback != null) {
            mCallback.onLinkResponse(response);
        }
    }

    public void createOrder(OrderRequest request){
        if(null != mRequester){
            mRequester.createOrder(request, this);
        }
    }

    /**
     * Returns a one-element list that pairs the order's SKU id and channel with the given name and
     * price.
     */
    public List<PayWayItem> buildPayTmLinks(OrderInfo orderInfo, String skuName, int skuPrice){
        List<PayWayItem> payTmLinks = new ArrayList<>();
        PayWayItem item = new PayWayItem(
                Integer.valueOf(orderInfo.wpsSkuId),
                orderInfo.channel,
                skuName,
                skuPrice);
        payTmLinks.add(item);
        return payTmLinks;
    }

    /**
     * The session id comes from CloudPrefs rather than from payerInfo, and the version code comes
     * from the running app. Every other field is copied from the arguments.
     */
    public OrderRequest buildOrderRequest(PayerInfo payerInfo, List<PayWayItem> paylinks, String clientOrderNo, String orderDesc, int orderAmount){
        OrderRequest orderRequest = new OrderRequest(
                CloudPrefs.getInstance().getWpsSid(),
                orderAmount,
                payerInfo.getClientId(),
                payerInfo.getClient(),
                ViewUtils.getAppVersionCode(AppContext.getContext()),
                payerInfo.getPayWay(),
                payerInfo.getPlatform(),
                clientOrderNo,
                orderDesc,
                paylinks);
        return orderRequest;
    }

    /**
     * The order id is taken from the gateway's order response, so this can only be built after
     * createOrder has succeeded.
     */
    public PaymentRequest buildPaymentRequest(PayTmOrderResponse payTmOrderResponse, PayerInfo payerInfo){
        PaymentRequest paymentRequest = new PaymentRequest(
                payerInfo.getWpsSid(),
                payerInfo.getMobileNo(),
                payerInfo.getEmail(),
                payTmOrderResponse.getOrderId(),
                payerInfo.getPlatform(),
                ViewUtils.getAppVersionCode(AppContext.getContext()) );
        return paymentRequest;
    }

    /**
     * Creates a payer whose payment way is fixed to "PAY_TM".
     */
    public PayerInfo buildPayer(String wpsSid){
        return new PayerInfo(wpsSid,"PAY_TM");
    }

    /**
     * Results come back to this object and are then forwarded to mCallback.
     */
    public void queryOrder(String orderId){
        if(null != mRequester){
            mRequester.queryOrder(orderId, this);
        }
    }

    /**
     * Lets a caller receive the query result directly, without going through mCallback.
     */
    public void queryOrder(String orderId, PayPriceListener listener){
        if(null != mRequester){
            mRequester.queryOrder(orderId, listener);
        }
    }

    /**
     * Asks for a payment link, and the result arrives in onLinkResponse.
     */
    public void sendStatus(PaymentRequest paymentRequest){
        if(null != mRequester){
            mRequester.requestLink(paymentRequest, this);
        }
    }

    /**
     * The token result is discarded in onTokenResponse, so only errors reach mCallback.
     */
    public void requestToken(PayTmOrderResponse payTmOrderResponse, PaymentRequest paymentRequest){
        if(null != mRequester){
            mRequester.requestToken(payTmOrderResponse, paymentRequest, this);
        }
    }

    /**
     * The response text is forwarded unchanged through onResult.
     */
    public void requestPaymentLink(PayTmOrderResponse payTmOrderResponse, PaymentRequest paymentRequest){
        if(null != mRequester){
            mRequester.requestPayment(payTmOrderResponse, paymentRequest, this);
        }
    }

}
