package pu.pdf.doc.pay.commonPay.google.billing.model.server;

import app.pdf.doc.share.util.JsonUtils;

/**
 * Reports an outstanding purchase to the pay server so it charges (type 1) or subscribes (type 2)
 * again; toString gives the JSON body.
 */
public class ReportRequest {
    private final String uid;
    private final String productId;
    private final String packageName;
    private final String token;
    private final String currency;
    private final String amount;
    private final int productType;

    public ReportRequest(String uid, String productId, String packageName, String token, String currency, String amount, int productType) {
        this.uid = uid;
        this.productId = productId;
        this.packageName = packageName;
        this.token = token;
        this.currency = currency;
        this.amount = amount;
        this.productType = productType;
    }

    public int getProductType() { return productType; }
    public String getToken() { return token; }

    @Override
    public String toString() {
        return JsonUtils.getGson().toJson(this);
    }
}
