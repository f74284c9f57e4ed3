/*
 * Receives a result code and message together with a ConsumeInfo.
 */
package pu.pdf.doc.pay.callback2;

import pu.pdf.doc.pay.commonPay.google.billing.model.ConsumeInfo;

public interface PayInfoCallback {
    void onConsume(int resultCode, String message, ConsumeInfo consumeInfo);
}
