package pu.pdf.doc.pay.commonPay.google.billing.model.order;

import app.pdf.doc.share.util.JsonUtils;

/**
 * Extra data of a custom order (package, channel, third-party sku name); toString gives the JSON.
 */
public class OrderExtras {
    private final String packageName;
    private final String channel;
    private final String skuName;

    public OrderExtras(String packageName, String channel, String skuName) {
        this.packageName = packageName;
        this.channel = channel;
        this.skuName = skuName;
    }

    @Override
    public String toString() {
        return JsonUtils.getGson().toJson(this);
    }
}
