/*
 * Receives a plain result code and message.
 */
package pu.pdf.doc.pay.callback2;

public interface StatusCallback {
    void onResult(int resultCode, String message);
}
