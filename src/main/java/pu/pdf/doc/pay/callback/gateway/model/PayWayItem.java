package pu.pdf.doc.pay.callback.gateway.model;

import com.google.gson.annotations.SerializedName;

/** One line of a PayTm order: sku on a pay channel, with its name and price. */
public class PayWayItem {
    @SerializedName("wps_sku_id")
    private final Integer wpsSkuId;
    private final int channel;
    @SerializedName("sku_name")
    private final String skuName;
    @SerializedName("sku_price")
    private final int skuPrice;

    public PayWayItem(Integer wpsSkuId, int channel, String skuName, int skuPrice) {
        this.wpsSkuId = wpsSkuId;
        this.channel = channel;
        this.skuName = skuName;
        this.skuPrice = skuPrice;
    }
}
