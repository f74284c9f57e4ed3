/*
 * Receives the pay flow stages and errors reported by PayController.
 */
package pu.pdf.doc.pay.callback;

public interface PayStateListener {


    void onPaySuccess();

    void onPayStart();

    void onPayPrepared();

    void onPayError(int code, String msg);

}
