/*
 * Callbacks through which PayTmTransaction hands gateway results to its owner: failures with code
 * and message, raw payment text, order, link and payment responses, and price-query errors.
 */
package pu.pdf.doc.pay.c.k.paytm;

import pu.pdf.doc.pay.callback.gateway.model.response.PayTmLinkResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmOrderResponse;
import pu.pdf.doc.pay.callback.gateway.model.response.PayTmPaymentResponse;

public interface PayTmListener {
    void onError(int code, String msg);

    void onResult(String text);

    void onPaymentResponse(PayTmPaymentResponse paymentResponse);

    void onOrderResponse(PayTmOrderResponse paymentResponse);

    void onLinkResponse(PayTmLinkResponse linkResponse);

    /**
     * Only the code arrives here, because PayTmTransaction drops the message.
     */
    void onPriceError(int code);
}
