/*
 * Receives a purchase outcome: result code, message and PurchaseResponse.
 */
package pu.pdf.doc.pay.callback2;

import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseResponse;

public interface ObjectResultCallback {
    void onResult(int resultCode, String message, PurchaseResponse purchaseResponse);
}
