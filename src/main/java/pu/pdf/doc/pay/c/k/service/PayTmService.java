/*
 * Contract for the five PayTm gateway calls. Each takes a URL that is already built and reports
 * its outcome through the listener passed in, not through a return value. Only createOrder also
 * takes a request object.
 */
package pu.pdf.doc.pay.c.k.service;

import pu.pdf.doc.pay.callback.gateway.listener.PayLinkListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayMessageListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayOrderListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayPriceListener;
import pu.pdf.doc.pay.callback.gateway.listener.PayTokenListener;
import pu.pdf.doc.pay.callback.gateway.model.OrderRequest;

public interface PayTmService {
    void createOrder(String url, OrderRequest wpspayCreateOrderRequest, PayOrderListener wpspayResponseListener);
    void queryOrder(String url, PayPriceListener wpsPayPriceListener);
    void requestToken(String url, PayTokenListener tokenListener);
    void requestLink(String url, PayLinkListener resultListener);
    void requestPayment(String url, PayMessageListener callBack);
}
