/*
 * Callbacks the payment sheet invokes when the user picks one of its two options.
 */
package pu.pdf.doc.pay.view.widget.dialog;

public interface PaymentDialogListener {
    void onPayTmSelected();
    void onGoogleSelected();
}
