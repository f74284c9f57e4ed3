package pu.pdf.doc.pay.commonPay.google.billing.model.server;

import app.pdf.doc.share.util.JsonUtils;

/**
 * Asks the pay server to confirm a paid in-app purchase; toString gives the JSON body.
 */
public class ConfirmRequest {
    private final String orderId;
    private final String token;
    private final String amount;
    private final String currency;

    public ConfirmRequest(String orderId, String token, String amount, String currency) {
        this.orderId = orderId;
        this.token = token;
        this.amount = amount;
        this.currency = currency;
    }

    public String getToken() { return token; }

    @Override
    public String toString() {
        return JsonUtils.getGson().toJson(this);
    }
}
