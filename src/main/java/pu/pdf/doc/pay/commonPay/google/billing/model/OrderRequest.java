/*
 * Immutable request body of ten values set once; toString is its only output and serializes the
 * whole object with the shared Gson from JsonUtils.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

import java.util.List;

import app.pdf.doc.share.util.JsonUtils;
import pu.pdf.doc.pay.commonPay.google.billing.model.order.OrderItem;

/**
 * Body of the custom-order request sent to the pay server; toString gives the JSON body.
 */
public class OrderRequest {
    private final String userId;
    private final String appId;
    private final String packageName;
    private final String appVersion;
    private final String payWay;
    private final String platform;
    private final String thirdInfo;
    private final String region;
    /**
     * Serialized as a JSON array of OrderItem objects, in list order.
     */
    private final List<OrderItem> items;
    /**
     * extras is a String, so JSON text such as OrderExtras.toString() output is embedded as one
     * escaped string value, not as a nested object.
     */
    private final String extras;

    public OrderRequest(String userId, String appId, String packageName, String appVersion, String payWay,
                        String platform, String thirdInfo, String region, List<OrderItem> items, String extras) {
        this.userId = userId;
        this.appId = appId;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.payWay = payWay;
        this.platform = platform;
        this.thirdInfo = thirdInfo;
        this.region = region;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public String toString() {
        return JsonUtils.getGson().toJson(this);
    }
}
