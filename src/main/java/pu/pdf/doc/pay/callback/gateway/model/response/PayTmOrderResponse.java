package pu.pdf.doc.pay.callback.gateway.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the PayTm order-create request: the order id and the links the payment goes on with. */
public class PayTmOrderResponse {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("links")
    private List<LinkItem> payTmLinks;

    public String getOrderId() { return orderId; }
    public List<LinkItem> getPayTmLinks() { return payTmLinks; }

    public static class LinkItem {
        private String rel;
        @SerializedName("href")
        private String hrefUrl;

        public String getRel() { return rel; }
        public String getHrefUrl() { return hrefUrl; }
    }
}
