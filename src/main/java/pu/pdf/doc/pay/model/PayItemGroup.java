/*
 * Carries one pay-page product with the price fields that billing reported. Code building the pay
 * page fills it through the setters, and views read it back. Prices come in two forms: display
 * strings (price, introductoryPrice) and amounts in micros, millionths of the currency unit. For
 * example, 4990000 micros is 4.99 in priceCurrencyCode. It computes nothing itself. The original
 * and introductory amounts sit beside the current one so a view can compare them.
 */
package pu.pdf.doc.pay.model;

import pu.pdf.doc.pay.commonPay.google.billing.model.SubscriptionItem;

/**
 * A product of the pay page with the prices billing reported for it (from ProductInfo).
 */
public class PayItemGroup {
    private String sku;
    private String title;
    private String description;
    private String price;
    /**
     * The current price in micros. It stays 0 when never set, because the field is a primitive
     * long.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private long originalPriceAmountMicros;
    private String introductoryPrice;
    private long introductoryPriceAmountMicros;
    /**
     * The billing product record itself, kept beside the price fields copied from it.
     */
    private SubscriptionItem billProductInfo;

    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public void setPriceAmountMicros(long priceAmountMicros) { this.priceAmountMicros = priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public void setPriceCurrencyCode(String priceCurrencyCode) { this.priceCurrencyCode = priceCurrencyCode; }
    public long getOriginalPriceAmountMicros() { return originalPriceAmountMicros; }
    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) { this.originalPriceAmountMicros = originalPriceAmountMicros; }
    public String getIntroductoryPrice() { return introductoryPrice; }
    public void setIntroductoryPrice(String introductoryPrice) { this.introductoryPrice = introductoryPrice; }
    public long getIntroductoryPriceAmountMicros() { return introductoryPriceAmountMicros; }
    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) { this.introductoryPriceAmountMicros = introductoryPriceAmountMicros; }
    public SubscriptionItem getBillProductInfo() { return billProductInfo; }
    public void setBillProductInfo(SubscriptionItem billProductInfo) { this.billProductInfo = billProductInfo; }
}
