package pu.pdf.doc.pay.callback.gateway.listener;

import pu.pdf.doc.pay.callback.gateway.model.response.PayTmPaymentResponse;

/** Result of a PayTm order query: the payment state, or a price error. */
public interface PayPriceListener {
    void onPaymentResponse(int code, String message, PayTmPaymentResponse response);

    void onPriceError(int code, String msg);
}
