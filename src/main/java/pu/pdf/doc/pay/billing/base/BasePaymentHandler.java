package pu.pdf.doc.pay.billing.base;

/**
 * basic class, Prepare data and execute internal billing transactions.
 */
public abstract class BasePaymentHandler {

    /**
     * The library is ready to pay
     */
    public abstract boolean isReady();
}
