/*
 * Receives a single OrderResponse, with no result code or message.
 */
package pu.pdf.doc.pay.callback2;

import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;

public interface SingleItemCallback {
    void onSingleItem(OrderResponse orderResponse);
}
