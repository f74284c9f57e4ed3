/*
 * Six values are final and set in the constructor; the two price fields are mutable and filled
 * later through their setters.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

/**
 * What a purchase session buys: product type (1 = in-app, 2 = subscription), product id, the
 * server order it belongs to and the url that confirms it.
 */
public class PurchaseRequest {
    private final int productType;
    private final String productId;
    private final String confirmUrl;
    private final String orderId;
    private final String userId;
    private final String region;
    /**
     * Stays null until setPriceAmountMicros is called; held as text such as "4990000", so
     * arithmetic needs parsing first.
     */
    private String priceAmountMicros;
    /**
     * Also null until set; read it together with the micros amount.
     */
    private String priceCurrencyCode;

    /**
     * Price is not a constructor argument, so a request built here has no price until both setters
     * run.
     */
    public PurchaseRequest(int productType, String productId, String confirmUrl, String orderId, String userId, String region) {
        this.productType = productType;
        this.productId = productId;
        this.confirmUrl = confirmUrl;
        this.orderId = orderId;
        this.userId = userId;
        this.region = region;
    }

    public int getProductType() { return productType; }
    public String getProductId() { return productId; }
    public String getConfirmUrl() { return confirmUrl; }
    public String getOrderId() { return orderId; }
    public String getUserId() { return userId; }
    public String getRegion() { return region; }
    public String getPriceAmountMicros() { return priceAmountMicros; }
    public void setPriceAmountMicros(String priceAmountMicros) { this.priceAmountMicros = priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public void setPriceCurrencyCode(String priceCurrencyCode) { this.priceCurrencyCode = priceCurrencyCode; }
}
