package pu.pdf.doc.pay.callback.constant;

/**
 * Constants of the pay flow.
 */
public class PayConstants {
    /** Channel handed to the billing config; BillingManager also takes it as the log level. */
    public static final int PAY_CHANNEL = 1;
}
