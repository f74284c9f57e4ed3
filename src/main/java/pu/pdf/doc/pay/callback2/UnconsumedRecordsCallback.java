/*
 * Receives a result code, message and list of unconsumed purchase records.
 */
package pu.pdf.doc.pay.callback2;

import java.util.List;

import pu.pdf.doc.pay.commonPay.google.billing.model.UnconsumedRecord;

public interface UnconsumedRecordsCallback {
    void onResult(int resultCode, String message, List<UnconsumedRecord> unconsumedRecords);
}
