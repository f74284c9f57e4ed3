/*
 * Mutable holder with a getter and setter per field and no logic; each setter stores its value as
 * given, so fields never set stay null or 0.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

/**
 * One product as the billing client described it (copied from SkuDetails), with the serializable
 * copy of the details kept as billProductInfo.
 */
public class ProductInfo {
    private String sku;
    private String type;
    /**
     * Formatted price text for display, kept apart from the numeric micros amount below.
     */
    private String price;
    /**
     * Price in millionths of the currency unit, as SkuDetails reports it: 4990000 with code USD
     * means 4.99 USD.
     */
    private long priceAmountMicros;
    /**
     * Currency code for the micros amounts.
     */
    private String priceCurrencyCode;
    /**
     * Price before any discount; this pair mirrors price and priceAmountMicros.
     */
    private String originalPrice;
    private long originalPriceAmountMicros;
    private String title;
    private String description;
    /**
     * Period strings are kept as text, such as P1M for one month in the ISO 8601 form SkuDetails
     * uses; nothing here parses them.
     */
    private String subscriptionPeriod;
    private String freeTrialPeriod;
    private String introductoryPrice;
    private long introductoryPriceAmountMicros;
    private String introductoryPricePeriod;
    /**
     * Number of billing periods the introductory price lasts; 0 when unset.
     */
    private int introductoryPriceCycles;
    private String iconUrl;
    /**
     * The copy noted above, kept alongside the flat fields; it is a separate object, so the
     * setters here do not update it.
     */
    private SubscriptionItem billProductInfo;

    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    /**
     * Setting the micros does not change the price text; keep both in step when editing.
     */
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public void setPriceAmountMicros(long priceAmountMicros) { this.priceAmountMicros = priceAmountMicros; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public void setPriceCurrencyCode(String priceCurrencyCode) { this.priceCurrencyCode = priceCurrencyCode; }
    public String getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    public long getOriginalPriceAmountMicros() { return originalPriceAmountMicros; }
    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) { this.originalPriceAmountMicros = originalPriceAmountMicros; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSubscriptionPeriod() { return subscriptionPeriod; }
    public void setSubscriptionPeriod(String subscriptionPeriod) { this.subscriptionPeriod = subscriptionPeriod; }
    public String getFreeTrialPeriod() { return freeTrialPeriod; }
    public void setFreeTrialPeriod(String freeTrialPeriod) { this.freeTrialPeriod = freeTrialPeriod; }
    public String getIntroductoryPrice() { return introductoryPrice; }
    public void setIntroductoryPrice(String introductoryPrice) { this.introductoryPrice = introductoryPrice; }
    /**
     * Micros of the introductory price, in the same unit as priceAmountMicros.
     */
    public long getIntroductoryPriceAmountMicros() { return introductoryPriceAmountMicros; }
    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) { this.introductoryPriceAmountMicros = introductoryPriceAmountMicros; }
    public String getIntroductoryPricePeriod() { return introductoryPricePeriod; }
    public void setIntroductoryPricePeriod(String introductoryPricePeriod) { this.introductoryPricePeriod = introductoryPricePeriod; }
    public int getIntroductoryPriceCycles() { return introductoryPriceCycles; }
    public void setIntroductoryPriceCycles(int introductoryPriceCycles) { this.introductoryPriceCycles = introductoryPriceCycles; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public SubscriptionItem getBillProductInfo() { return billProductInfo; }
    public void setBillProductInfo(SubscriptionItem billProductInfo) { this.billProductInfo = billProductInfo; }
}
