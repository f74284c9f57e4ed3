/*
 * Holds the ten values of one order-create call, fixed at construction; Gson maps each field to a
 * JSON key, in snake_case where annotated.
 */
package pu.pdf.doc.pay.callback.gateway.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of the PayTm order-create request (sent as JSON). */
public class OrderRequest {
    /**
     * Each SerializedName sets the JSON key, so renaming the Java field leaves the wire name
     * unchanged, while changing the annotation changes the request.
     */
    @SerializedName("wps_sid")
    private final String wpsSid;
    /**
     * A primitive int, so it cannot be null and is always written, as 0 if 0 is passed.
     */
    @SerializedName("order_amount")
    private final int orderAmount;
    @SerializedName("client_id")
    private final String clientId;
    /**
     * Without an annotation, client and platform are sent under their Java field names.
     */
    private final String client;
    @SerializedName("app_version")
    private final String appVersion;
    @SerializedName("pay_way")
    private final String payWay;
    private final String platform;
    @SerializedName("client_order_no")
    private final String clientOrderNo;
    @SerializedName("order_desc")
    private final String orderDesc;
    @SerializedName("pay_links")
    private final List<PayWayItem> payLinks;

    public OrderRequest(String wpsSid, int orderAmount, String clientId, String client, String appVersion, String payWay,
                        String platform, String clientOrderNo, String orderDesc, List<PayWayItem> payLinks) {
        this.wpsSid = wpsSid;
        this.orderAmount = orderAmount;
        this.clientId = clientId;
        this.client = client;
        this.appVersion = appVersion;
        this.payWay = payWay;
        this.platform = platform;
        this.clientOrderNo = clientOrderNo;
        this.orderDesc = orderDesc;
        this.payLinks = payLinks;
    }
}
