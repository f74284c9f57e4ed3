package pu.pdf.doc.pay.callback.gateway.helper;

import pu.pdf.doc.pay.c.k.paytm.PayTmRequester;

/**
 * Hands out the requester of a pay way; only "PayTm" has one, any other way gets null.
 */
public class RequesterFactory {
    private static final RequesterFactory INSTANCE = new RequesterFactory();
    private final PayTmRequester payTmRequester = new PayTmRequester();

    public static RequesterFactory getInstance() {
        return INSTANCE;
    }

    public PayTmRequester getRequester(String payWay) {
        return "PayTm".equalsIgnoreCase(payWay) ? payTmRequester : null;
    }
}
