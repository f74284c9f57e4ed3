/*
 * Turns PayTm requests into URLs and passes each one, with the caller's listener, to the shared
 * service from PayTmServiceHolder. Link and query URLs come from PayTmUrlBuilder, and the
 * order-creation URL is fixed. Token and payment calls both build their URL from the first link
 * item of an earlier order response, combined with the payer's data. The methods are
 * package-private, so they are reached only from this package, for example by PayTmTransaction.
 */
package pu.pdf.doc.pay.c.k.paytm;

import pu.pdf.doc.pay.callback.gateway.helper.PayTmUrlBuilder;
import pu.pdf.doc.pay.callback.gateway.listener.PayLinkListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayMessageListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayOrderListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayPriceListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayTokenListener;
import pu.pdf.doc.pay.callback.gateway.model.OrderRequest;
import pu.pdf.doc.pay.callback.gateway.model.PaymentRequest;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmOrderResponse;
import pu.pdf.doc.pay.c.k.service.PayTmServiceHolder;

public class PayTmRequester {
    void requestLink(PaymentRequest paymentRequest, PayLinkListener linkListener) {
        String url = PayTmUrlBuilder.buildLinkUrl(paymentRequest);
        PayTmServiceHolder.getInstance().requestLink(url, linkListener);
    }

    void createOrder(OrderRequest request, PayOrderListener orderResult) {
        // The host and path are constant, and nothing from the request goes into the URL, because
        // the service sends the request as the POST body.
        String url = String.format("%s%s", "https://www.google.com", "/kpaycenter/api/order/create");
        PayTmServiceHolder.getInstance().createOrder(url, request, orderResult);
    }

    void requestToken(PayTmOrderResponse payLink, PaymentRequest payer, PayTokenListener tokenListener) {
        String url;
        // A null response or a null link list skips the request, so the listener gets no callback
        // at all. When links exist, only the first one is used.
        if (payLink != null && payLink.getPayTmLinks() != null) {
            url = PayTmUrlBuilder.buildHrefUrl(((PayTmOrderResponse.LinkItem) payLink.getPayTmLinks().get(0)).getHrefUrl(), payer);
            PayTmServiceHolder.getInstance().requestToken(url, tokenListener);
        }
    }

    void requestPayment(PayTmOrderResponse payLink, PaymentRequest payer, PayMessageListener messageListener) {
        String url;
        if (payLink != null && payLink.getPayTmLinks() != null) {
            url = PayTmUrlBuilder.buildHrefUrl(((PayTmOrderResponse.LinkItem) payLink.getPayTmLinks().get(0)).getHrefUrl(), payer);
            PayTmServiceHolder.getInstance().requestPayment(url, messageListener);
        }
    }

    void queryOrder(String orderId, PayPriceListener listener) {
        String url = PayTmUrlBuilder.buildQueryUrl(orderId);
        PayTmServiceHolder.getInstance().queryOrder(url, listener);
    }
}
