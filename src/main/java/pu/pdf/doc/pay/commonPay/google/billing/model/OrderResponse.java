package pu.pdf.doc.pay.commonPay.google.billing.model;

import java.util.List;

import app.pdf.doc.share.util.JsonUtils;

/**
 * Answer of the pay server to a custom-order request: code 0 with the order id and the links the
 * purchase goes on with (the first link's href confirms the purchase).
 */
public class OrderResponse {
    private int code;
    private String message;
    private String orderId;
    private List<Link> links;

    public static OrderResponse fromJson(String json) {
        return JsonUtils.getGson().fromJson(json, OrderResponse.class);
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getOrderId() { return orderId; }
    public List<Link> getLinks() { return links; }

    public static class Link {
        private String rel;
        private String href;

        public String getRel() { return rel; }
        public String getHref() { return href; }
    }

    @Override
    public String toString() {
        return "OrderResponse{code=" + code + ", message='" + message + "', orderId='" + orderId + "'}";
    }
}
