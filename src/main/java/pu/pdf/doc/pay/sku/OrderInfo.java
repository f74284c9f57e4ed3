/*
 * Plain holder for one purchasable plan: its ids, name, payment-method string and channel number.
 * Callers fill it through one of the constructors and read the public fields directly.
 */
package pu.pdf.doc.pay.sku;

public class OrderInfo {
    public int channel;
    public String payWays;
    public String skuId;
    public String skuName;
    public String wpsSkuId;

    public OrderInfo() {
    }

    public OrderInfo(String skuId, String skuName, String payWays, int channel) {
        this.skuId = skuId;
        this.skuName = skuName;
        this.payWays = payWays;
        this.channel = channel;
    }

    /**
     * Unlike the four-argument constructor, this one also fills wpsSkuId; the other leaves it
     * null.
     */
    public OrderInfo(String skuId, String skuName, String wpsSkuId, String payWays, int channel) {
        this.skuId = skuId;
        this.skuName = skuName;
        this.wpsSkuId = wpsSkuId;
        this.payWays = payWays;
        this.channel = channel;
    }
}
